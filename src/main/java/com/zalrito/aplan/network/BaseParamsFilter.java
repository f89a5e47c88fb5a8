/*
 * Rewrites a request parameter map when it carries a "full_arg" key: every standard base key is
 * stripped, then only the keys listed comma-separated in "full_arg" are refilled with fresh values
 * from ApiParams.buildBaseParams. Maps without "full_arg" come back untouched. The map passed in
 * is changed in place and the same instance is returned.
 */
package com.zalrito.aplan.network;

import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.UrlHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BaseParamsFilter
{
  /**
   * Keys that filterBaseParams removes and may restore; a key is put back only when it appears
   * both here and in "full_arg".
   */
  public static final String[] baseParamKeys = { "_uid", "_utoken", "_os_name", "_nudid", "_mac", "_os", "_mcode", "_bsize", "_udid", "_dev", "_version", "_v", "_appid", "_city", "_province" };

  public static Map<String, String> filterBaseParams(Map<String, String> params)
  {
    if (params.containsKey("full_arg"))
    {
      for (String key : baseParamKeys)
        params.remove(key);
      String fullArg = params.get("full_arg");
      // When "full_arg" is empty, the base keys have already been removed but "full_arg" itself
      // stays in the map.
      if (TextUtils.isEmpty(fullArg))
      {
        Log.d("TAG", "filterBaseParamsByFullArgs fullArgStr isEmpty: " + params.toString());
        return params;
      }
      params.remove("full_arg");
      String[] fullArgs = fullArg.split(",");
      HashMap<String, String> baseParams = ApiParams.buildBaseParams(UrlHelper.appContext, true);
      // Only the base params named in "full_arg" are put back
      for (String key : intersect(baseParamKeys, fullArgs))
        params.put(key, baseParams.get(key));
      Log.d("TAG", "filterBaseParamsByFullArgs: " + params.toString());
      return params;
    }
    return params;
  }

  /**
   * Returns null when either array is null, otherwise the names present in both; duplicates
   * collapse because both sides pass through a HashSet.
   */
  private static Set<String> intersect(String[] left, String[] right)
  {
    if ((left == null) || (right == null))
      return null;
    Set<String> result = new HashSet<String>();
    Set<String> leftSet = new HashSet<String>(Arrays.asList(left));
    for (String name : new HashSet<String>(Arrays.asList(right)))
    {
      if (leftSet.contains(name))
        result.add(name);
    }
    return result;
  }
}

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

/**
 * Rewrites request params when the server asks for a "full_arg" subset of the base params.
 */
public final class BaseParamsFilter
{
  public static final String[] baseParamKeys = { "_uid", "_utoken", "_os_name", "_nudid", "_mac", "_os", "_mcode", "_bsize", "_udid", "_dev", "_version", "_v", "_appid", "_city", "_province" };

  /**
   * Mutates and returns the same map. Without "full_arg" the map is untouched. With an empty
   * "full_arg" the base keys are stripped and "full_arg" itself stays.
   */
  public static Map<String, String> filterBaseParams(Map<String, String> paramMap)
  {
    if (paramMap.containsKey("full_arg"))
    {
      for (String key : baseParamKeys)
        paramMap.remove(key);
      String str = paramMap.get("full_arg");
      if (TextUtils.isEmpty(str))
      {
        Log.d("TAG", "filterBaseParamsByFullArgs fullArgStr isEmpty: " + paramMap.toString());
        return paramMap;
      }
      paramMap.remove("full_arg");
      // For example "_uid,_v,foo" restores only _uid and _v, because names outside baseParamKeys
      // are ignored.
      String[] arrayOfFullArgs = str.split(",");
      HashMap<String, String> localHashMap = ApiParams.buildBaseParams(UrlHelper.appContext, true);
      // Only the base params named in "full_arg" are put back
      for (String str1 : intersect(baseParamKeys, arrayOfFullArgs))
        paramMap.put(str1, localHashMap.get(str1));
      Log.d("TAG", "filterBaseParamsByFullArgs: " + paramMap.toString());
      return paramMap;
    }
    return paramMap;
  }

  /**
   * Returns null if either array is null. Duplicates collapse, and the result order is
   * unspecified.
   */
  private static Set<String> intersect(String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    if ((paramArrayOfString1 == null) || (paramArrayOfString2 == null))
      return null;
    Set<String> localHashSet1 = new HashSet<String>();
    Set<String> localHashSet2 = new HashSet<String>(Arrays.asList(paramArrayOfString1));
    for (String str : new HashSet<String>(Arrays.asList(paramArrayOfString2)))
    {
      if (localHashSet2.contains(str))
        localHashSet1.add(str);
    }
    return localHashSet1;
  }
}

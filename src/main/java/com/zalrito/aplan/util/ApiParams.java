/*
 * Builds the common device and user parameters that requests carry, appends them to URLs, and
 * parses query strings back into maps. buildBaseParams gathers values from AppConfig,
 * RootSettings, PropertyStore and BoxPreferences; appendBaseParams adds city and location on top
 * and writes a query string; parseQuery reads name=value pairs after the first '?'.
 * BaseParamsFilter uses buildBaseParams to refill the base keys a request asks for.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.model.storage.PropertyStore;
import com.zalrito.aplan.model.storage.RootSettings;

import java.util.HashMap;
import java.util.Map;

public final class ApiParams
{
  /**
   * When includeUser is false, uid and token are left out. Empty values are never put into the
   * map.
   */
  public static final HashMap<String, String> buildBaseParams(Context context, boolean includeUser)
  {
    String uid = null;
    HashMap<String, String> params = new HashMap<String, String>();
    // Keys pair with arrayOfValues by position, so both arrays must be edited together; the length
    // check below catches a count mismatch but not a change in order.
    String[] arrayOfKeys = { "_udid", "_v", "_version", "_appid", "_dev", "_os_name", "_os", "_bsize", "_uid", "_utoken", "_mac", "_city" };
    // The returned instance is discarded; only the static getters are read afterward.
    RootSettings.getInstance(UrlHelper.appContext);
    String city = RootSettings.getCity();
    String token;
    if (includeUser)
    {
      // The stored uid is tried first and BoxPreferences supplies it when empty; the token below
      // uses the same fallback but reads its stored value through UrlHelper.appContext.
      uid = PropertyStore.getShareValue(context, "dlosedid_current_uid_key", "");
      if (TextUtils.isEmpty(uid))
      {
        BoxPreferences.getInstance(context);
        uid = BoxPreferences.getCurrentUid();
      }
      token = PropertyStore.getShareValue(UrlHelper.appContext, "dlosedid_current_token_key", null);
      if (TextUtils.isEmpty(token))
      {
        BoxPreferences.getInstance(context);
        token = BoxPreferences.getCurrentToken();
      }
    }
    else
    {
      token = null;
    }
    String[] arrayOfValues = { AppConfig.udid, AppConfig.appVersion, AppConfig.sdkVersion, AppConfig.platform, AppConfig.channel, AppConfig.deviceModel, AppConfig.deviceName, AppConfig.screenSize, uid, token, AppConfig.macAddress, city };
    // Throws if the two arrays ever differ in length.
    if (arrayOfKeys.length != arrayOfValues.length)
      throw new ArrayIndexOutOfBoundsException("ApiParamsUtils getBaseParams is error!");
    int j = arrayOfKeys.length;
    for (int i = 0; i < j; i++)
    {
      // Null or empty values are skipped, so a user with no stored uid produces a map without
      // "_uid".
      if (!TextUtils.isEmpty(arrayOfValues[i]))
        params.put(arrayOfKeys[i], arrayOfValues[i]);
    }
    return params;
  }

  /**
   * Returns the url unchanged when it is null or empty; otherwise it adds the base params, "city"
   * and the location, with the pair order following HashMap iteration and keys and values
   * concatenated as they are.
   */
  public static String appendBaseParams(String url)
  {
    if (!TextUtils.isEmpty(url))
    {
      HashMap<String, String> params = buildBaseParams(UrlHelper.appContext, true);
      RootSettings.getInstance(UrlHelper.appContext);
      String weatherCity = RootSettings.getWeatherCity();
      String lat = RootSettings.getLat();
      String lng = RootSettings.getLng();
      if (!TextUtils.isEmpty(weatherCity))
        params.put("city", weatherCity);
      // Location is only sent when it is not the "0,0" placeholder
      if ((!TextUtils.isEmpty(lat)) && (!TextUtils.isEmpty(lng)) && ((!"0".equals(lat)) || (!"0".equals(lng))))
      {
        // Example: lat "0" with lng "12.5" passes, since only the pair where both values equal "0"
        // is dropped.
        params.put("lat", lat);
        params.put("lng", lng);
      }
      String query = "";
      for (Map.Entry<String, String> entry : params.entrySet())
      {
        String key = entry.getKey();
        String value = entry.getValue();
        // Each pair gets a leading '&', as in "&_v=5&_os=x"; the branches below keep that text as
        // it is or swap its first '&' for '?'.
        query = query + "&" + key + "=" + value;
      }
      if (url.indexOf("?") >= 0)
      {
        // When the URL already has a query, the pairs are appended directly: "a?x=1" becomes
        // "a?x=1&_v=5".
        url = url + query;
        return url;
      }
      // Without '?', the first '&' is dropped and '?' is put in its place; an empty query leaves
      // the URL unchanged.
      if (query.length() > 1)
        url = url + "?" + query.substring(1);
      return url;
    }
    return url;
  }

  /**
   * Parses the text after the first '?'. A pair without '=' is skipped; "a=" gives an empty value.
   */
  public static HashMap<String, String> parseQuery(String url)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    if (!TextUtils.isEmpty(url))
    {
      int i = url.indexOf('?');
      if (i != -1)
      {
        String query = url.substring(i + 1, url.length());
        try
        {
          String[] pairs = query.split("&");
          for (int j = 0; j < pairs.length; j++)
          {
            // Only the first two parts are used, so "a=b=c" stores "b" for "a", and a repeated
            // name keeps its last value.
            String[] parts = pairs[j].split("=", -1);
            if (parts.length > 1)
              params.put(parts[0], parts[1]);
          }
        }
        catch (Exception e)
        {
        }
      }
    }
    return params;
  }
}

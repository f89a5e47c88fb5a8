package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.model.storage.PropertyStore;
import com.zalrito.aplan.model.storage.RootSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query params that are added to every API request.
 */
public final class ApiParams
{
  /**
   * When the boolean is false, uid and token are left out. Empty values are never put into the
   * map.
   */
  public static final HashMap<String, String> buildBaseParams(Context paramContext, boolean paramBoolean)
  {
    String uid = null;
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    String[] arrayOfKeys = { "_udid", "_v", "_version", "_appid", "_dev", "_os_name", "_os", "_bsize", "_uid", "_utoken", "_mac", "_city" };
    RootSettings.getInstance(UrlHelper.appContext);
    String city = RootSettings.getCity();
    String token;
    if (paramBoolean)
    {
      // The uid and token from shared preferences win over BoxPreferences, which is only a
      // fallback when they are empty.
      uid = PropertyStore.getShareValue(paramContext, "dlosedid_current_uid_key", "");
      if (TextUtils.isEmpty(uid))
      {
        BoxPreferences.getInstance(paramContext);
        uid = BoxPreferences.getCurrentUid();
      }
      token = PropertyStore.getShareValue(UrlHelper.appContext, "dlosedid_current_token_key", null);
      if (TextUtils.isEmpty(token))
      {
        BoxPreferences.getInstance(paramContext);
        token = BoxPreferences.getCurrentToken();
      }
    }
    else
    {
      token = null;
    }
    // Values must stay in the same order as arrayOfKeys. The length check catches only a count
    // mismatch, not a reordering.
    String[] arrayOfValues = { AppConfig.udid, AppConfig.appVersion, AppConfig.sdkVersion, AppConfig.platform, AppConfig.channel, AppConfig.deviceModel, AppConfig.deviceName, AppConfig.screenSize, uid, token, AppConfig.macAddress, city };
    if (arrayOfKeys.length != arrayOfValues.length)
      throw new ArrayIndexOutOfBoundsException("ApiParamsUtils getBaseParams is error!");
    int j = arrayOfKeys.length;
    for (int i = 0; i < j; i++)
    {
      if (!TextUtils.isEmpty(arrayOfValues[i]))
        localHashMap.put(arrayOfKeys[i], arrayOfValues[i]);
    }
    return localHashMap;
  }

  /**
   * Base params, city and location are always added, even if the URL already holds them. Values
   * are not URL-encoded, and the order follows HashMap iteration.
   */
  public static String appendBaseParams(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      HashMap<String, String> localHashMap = buildBaseParams(UrlHelper.appContext, true);
      RootSettings.getInstance(UrlHelper.appContext);
      String str1 = RootSettings.getWeatherCity();
      String str2 = RootSettings.getLat();
      String str3 = RootSettings.getLng();
      if (!TextUtils.isEmpty(str1))
        localHashMap.put("city", str1);
      // Location is only sent when it is not the "0,0" placeholder
      if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str3)) && ((!"0".equals(str2)) || (!"0".equals(str3))))
      {
        localHashMap.put("lat", str2);
        localHashMap.put("lng", str3);
      }
      String str4 = "";
      for (Map.Entry<String, String> localEntry : localHashMap.entrySet())
      {
        String key = localEntry.getKey();
        String value = localEntry.getValue();
        str4 = str4 + "&" + key + "=" + value;
      }
      // With an existing '?', the pairs are appended as "&k=v". Otherwise the leading '&' is
      // dropped after a new '?'.
      if (paramString.indexOf("?") >= 0)
      {
        paramString = paramString + str4;
        return paramString;
      }
      if (str4.length() > 1)
        paramString = paramString + "?" + str4.substring(1);
      return paramString;
    }
    return paramString;
  }

  /**
   * Parses the text after the first '?'. A pair without '=' is skipped; "a=" gives an empty value.
   */
  public static HashMap<String, String> parseQuery(String paramString)
  {
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    if (!TextUtils.isEmpty(paramString))
    {
      int i = paramString.indexOf(63);
      if (i != -1)
      {
        String str = paramString.substring(i + 1, paramString.length());
        try
        {
          String[] arrayOfPairs = str.split("&");
          for (int j = 0; j < arrayOfPairs.length; j++)
          {
            String[] arrayOfParts = arrayOfPairs[j].split("=", -1);
            if (arrayOfParts.length > 1)
              localHashMap.put(arrayOfParts[0], arrayOfParts[1]);
          }
        }
        catch (Exception localException)
        {
        }
      }
    }
    return localHashMap;
  }
}

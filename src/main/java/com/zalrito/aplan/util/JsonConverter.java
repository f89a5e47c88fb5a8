/*
 * Converts the app's result models to and from JSON with Gson, using one TypeToken subclass per
 * model so Gson receives the full declared type. Every call builds a new Gson instance. The parse
 * methods return null for null input, and Gson's exceptions for malformed JSON propagate to the
 * caller.
 */
package com.zalrito.aplan.util;

import com.google.gson.GsonBuilder;
import com.zalrito.aplan.model.appresult.AppCommonApiResult;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.CityListResult;

public final class JsonConverter
{
  public static String cityListToJson(CityListResult result)
  {
    return new GsonBuilder().create().toJson(result, new CityListTypeToken().getType());
  }

  public static String commonApiResultToJson(AppCommonApiResult result)
  {
    return new GsonBuilder().create().toJson(result, new CommonApiTypeToken().getType());
  }

  public static String categoryListToJson(AppGetCategoryListResult result)
  {
    return new GsonBuilder().create().toJson(result, new CategoryListTypeToken().getType());
  }

  public static String userInfoToJson(AppGetUserInfoResult result)
  {
    return new GsonBuilder().create().toJson(result, new UserInfoTypeToken().getType());
  }

  public static String activityListToJson(AppGetActivityListResult result)
  {
    // serializeSpecialFloatingPointValues lets NaN and Infinity in float or double fields be
    // written instead of making toJson throw; only the activity list uses it.
    return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(result, new ActivityListTypeToken().getType());
  }

  public static CityListResult parseCityList(String json)
  {
    if (json == null)
      return null;
    return new GsonBuilder().create().fromJson(json, new CityListFromJsonTypeToken().getType());
  }

  public static AppGetCategoryListResult parseCategoryList(String json)
  {
    if (json == null)
      return null;
    return new GsonBuilder().create().fromJson(json, new CategoryListFromJsonTypeToken().getType());
  }

  public static AppGetUserInfoResult parseUserInfo(String json)
  {
    if (json == null)
      return null;
    return new GsonBuilder().create().fromJson(json, new UserInfoFromJsonTypeToken().getType());
  }

  public static AppGetActivityListResult parseActivityList(String json)
  {
    if (json == null)
      return null;
    return new GsonBuilder().create().fromJson(json, new ActivityListFromJsonTypeToken().getType());
  }
}

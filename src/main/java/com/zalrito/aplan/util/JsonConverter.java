package com.zalrito.aplan.util;

import com.google.gson.GsonBuilder;
import com.zalrito.aplan.model.appresult.AppCommonApiResult;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.CityListResult;

/**
 * Every call builds a fresh Gson instance. The parse methods return null for null input.
 */
public final class JsonConverter
{
  public static String cityListToJson(CityListResult paramCityListResult)
  {
    return new GsonBuilder().create().toJson(paramCityListResult, new CityListTypeToken().getType());
  }

  public static String commonApiResultToJson(AppCommonApiResult paramAppCommonApiResult)
  {
    return new GsonBuilder().create().toJson(paramAppCommonApiResult, new CommonApiTypeToken().getType());
  }

  public static String categoryListToJson(AppGetCategoryListResult paramAppGetCategoryListResult)
  {
    return new GsonBuilder().create().toJson(paramAppGetCategoryListResult, new CategoryListTypeToken().getType());
  }

  public static String userInfoToJson(AppGetUserInfoResult paramAppGetUserInfoResult)
  {
    return new GsonBuilder().create().toJson(paramAppGetUserInfoResult, new UserInfoTypeToken().getType());
  }

  public static String activityListToJson(AppGetActivityListResult paramAppGetActivityListResult)
  {
    // Only the activity list allows NaN and Infinity values when serializing.
    return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(paramAppGetActivityListResult, new ActivityListTypeToken().getType());
  }

  public static CityListResult parseCityList(String paramString)
  {
    if (paramString == null)
      return null;
    return (CityListResult)new GsonBuilder().create().fromJson(paramString, new CityListFromJsonTypeToken().getType());
  }

  public static AppGetCategoryListResult parseCategoryList(String paramString)
  {
    if (paramString == null)
      return null;
    return (AppGetCategoryListResult)new GsonBuilder().create().fromJson(paramString, new CategoryListFromJsonTypeToken().getType());
  }

  public static AppGetUserInfoResult parseUserInfo(String paramString)
  {
    if (paramString == null)
      return null;
    return (AppGetUserInfoResult)new GsonBuilder().create().fromJson(paramString, new UserInfoFromJsonTypeToken().getType());
  }

  public static AppGetActivityListResult parseActivityList(String paramString)
  {
    if (paramString == null)
      return null;
    return (AppGetActivityListResult)new GsonBuilder().create().fromJson(paramString, new ActivityListFromJsonTypeToken().getType());
  }
}

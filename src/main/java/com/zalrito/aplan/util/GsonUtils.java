/*
 * Converts the app's result models to JSON strings and back with Gson. Each method builds its own
 * Gson and passes an explicit TypeToken type. The activity-list serializer also allows NaN and
 * infinite float values, and each parser returns null for null input.
 */
package com.zalrito.aplan.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppCommonApiResult;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.CityListResult;

import java.lang.reflect.Type;

public class GsonUtils {


	/**
	 * 转换城市列表
	 * @return
	 */
	public static String change2Json(CityListResult cityListObject) {
		Gson gson = new GsonBuilder().create();
		// Overloads choose the model by parameter type, and the TypeToken names that same class,
		// so a null argument becomes the JSON text null.
		Type listObj = new TypeToken<CityListResult>() {
		}.getType();
		return gson.toJson(cityListObject, listObj);

	}

    /**
     * 转换通用结果
     *
     * @return
     */
    public static String change2Json(AppCommonApiResult temp) {
        Gson gson = new GsonBuilder().create();
        Type listObj = new TypeToken<AppCommonApiResult>() {
        }.getType();
        return gson.toJson(temp, listObj);

    }

	/**
	 * 转换分类
	 * @return
	 */
	public static String change2Json(AppGetCategoryListResult categoryObject) {
		Gson gson = new GsonBuilder().create();
		Type listObj = new TypeToken<AppGetCategoryListResult>() {
		}.getType();
		return gson.toJson(categoryObject, listObj);

	}

	/**
	 * 转换个人信息
	 * @return
	 */
	public static String change2Json(AppGetUserInfoResult userinfoObject) {
		Gson gson = new GsonBuilder().create();
		Type userinfo = new TypeToken<AppGetUserInfoResult>() {
		}.getType();
		return gson.toJson(userinfoObject, userinfo);

	}

    /**
     * 转换活动
     * @return
     */
    public static String change2Json(AppGetActivityListResult activityObject) {
        // serializeSpecialFloatingPointValues lets NaN and Infinity fields be written; the default
        // Gson used by the other overloads throws IllegalArgumentException on them.
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        Type  activity= new TypeToken<AppGetActivityListResult>() {
        }.getType();
        return gson.toJson(activityObject, activity);

    }
	/**
	 * 将jsonString解析为城市列表CityListResult
	 */
	public static CityListResult change2CityListObject(String jsonStr) {
		CityListResult cityListObject = null;
		// Null input returns null without parsing. An empty string also yields null from Gson, and
		// malformed JSON throws JsonSyntaxException to the caller.
		if(jsonStr == null){
			return cityListObject;
		}else{
			Gson gson = new GsonBuilder().create();
			Type cityList = new TypeToken<CityListResult>() {}.getType();
			cityListObject = gson.fromJson(jsonStr, cityList);
			return cityListObject;
		}
	}
	/**
	 * 将jsonString解析为分类AppGetCategoryListResult
	 */
	public static AppGetCategoryListResult change2CategoryObject(String jsonStr) {
		AppGetCategoryListResult categoryObject = null;
		if(jsonStr == null){
			return categoryObject;
		}else{
			Gson gson = new GsonBuilder().create();
			Type category = new TypeToken<AppGetCategoryListResult>() {}.getType();
			categoryObject = gson.fromJson(jsonStr, category);
			return categoryObject;
		}
	}
	/**
	 * 将jsonString解析为用户个人信息AppGetUserInfoResult
	 */
	public static AppGetUserInfoResult change2UserInfoObject(String jsonStr) {
		AppGetUserInfoResult userinfoObject = null;
		if(jsonStr == null){
			return userinfoObject;
		}else{
			Gson gson = new GsonBuilder().create();
			Type userinfo = new TypeToken<AppGetUserInfoResult>() {}.getType();
			userinfoObject = gson.fromJson(jsonStr, userinfo);
			return userinfoObject;
		}
	}
	/**
	 * 将jsonString解析为ActivityResult
	 */
	public static AppGetActivityListResult change2ActivityResultObject(String jsonStr) {
		if(jsonStr == null){
			return null;
		}else{
			Gson gson = new GsonBuilder().create();
			Type activityResult = new TypeToken<AppGetActivityListResult>() {}.getType();
			 // Returns the parse result directly, which is null for empty input.
			 return gson.fromJson(jsonStr, activityResult);
		}
	}

}

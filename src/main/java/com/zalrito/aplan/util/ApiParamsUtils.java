/*
 * Builds the common query parameters sent with API and web requests. getNeverCdnParams pairs a
 * fixed list of keys with device, app and city values by index. It adds the user id and token only
 * on request and drops every empty value. getWebBaseParams turns the user-aware map into a query
 * string.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.storage.PropertyStore;
import com.zalrito.aplan.model.sharepreference.ZakerShareDB;
import com.zalrito.aplan.model.sharepreference.ZakerShareDB_II;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @功能 API/WEB 相关接口参数
 * 
 */
public class ApiParamsUtils {

	/***
	 * 描述：获取基本的公共参数(不需要UserInfo)
	 * @param context
	 * @return
	 */
	public static final HashMap<String, String> getNeverCdnParams(Context context) {
		// With false, _uid and _utoken keep null values and are left out of the map.
		return getNeverCdnParams(context,false);
	}
	
	/***
     * 描述：获取基本的公共参数
	 * 
	 * @param context
	 * @param isNeedUserInfo
	 *            true=公共参数里需要UserInfo,false=公共参数不需要UserInfo
	 * @return
	 */
	public static final HashMap<String, String> getNeverCdnParams(Context context, boolean isNeedUserInfo) {
		HashMap<String, String> map = new HashMap<String, String>();
		String[] paramsKey = { "_udid", "_v", "_version", "_appid", "_dev",
				"_os_name", "_os", "_bsize", "_uid", "_utoken", "_mac","_city" };
		String userId = null;
		String userToken = null;
        // The city comes from the store opened with UrlUtils.context, not from the context
        // argument.
        ZakerShareDB_II mZakerShareDB_II = ZakerShareDB_II.getInstance(UrlUtils.context);
        String temporary_city = mZakerShareDB_II.getUserCity();
		if (isNeedUserInfo) {
			// Reads the id from the property store first, then falls back to the saved login when
			// it is null or empty; the token below follows the same pattern.
			userId = PropertyStore.getShareValue(context, "dlosedid_current_uid_key", "");
			if (TextUtils.isEmpty(userId)) {
				userId = ZakerShareDB.getInstance(context).getLoginOfDolsedid();
			}
			
			userToken = PropertyStore.getShareValue(UrlUtils.context, "dlosedid_current_token_key", null);
			if (TextUtils.isEmpty(userToken)) {
				userToken = ZakerShareDB.getInstance(context).getLoginTokenOfDolsedid();
			}
		}
		// The order must match paramsKey index by index: index 8 (_uid) takes userId and index 11
		// (_city) takes the city.
		String[] paramsValue = { AppConfig.udid, AppConfig.appVersion,
				AppConfig.sdkVersion, AppConfig.platform, AppConfig.channel,
				AppConfig.deviceModel, AppConfig.deviceName, AppConfig.screenSize, userId, userToken, AppConfig.macAddress,temporary_city};
		int count = paramsKey.length;
		// 判断2个数组的长度是否一致
		if (paramsKey.length == paramsValue.length) {
			for (int i = 0; i < count; i++) {
				// Null and empty values are skipped, so a logged-out user gets no _uid even when
				// user info was requested.
				if (!TextUtils.isEmpty(paramsValue[i])) {
					map.put(paramsKey[i], paramsValue[i]);
				}
			}
		} else {
			// 传送的参数个数不对，报数组越界异常
			throw new ArrayIndexOutOfBoundsException("ApiParamsUtils getBaseParams is error!");
		}
		return map;
	}

	/**  
	 * API WEB连接里不能用就得传参方式来获取
	 *  
	 */
	public static String getWebBaseParams() {
		HashMap<String, String> map = getNeverCdnParams(UrlUtils.context,true);
		String requestParams = "";
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Each entry appends &key=value, so a non-empty result starts with & and an empty map
			// gives an empty string. The order follows HashMap iteration and is not fixed.
			requestParams = requestParams + "&" + key + "=" + val;
		}
		return requestParams;
	}
}

/*
 * Wraps the app's web-service calls in one lazily created instance, keeping results in local files
 * so they can be read without a network. Central to it is the cached "commonapi" configuration:
 * getEnableAppCommonApi returns it, or a default when none is usable, and most request methods
 * take their endpoint URL from its info. A request builds its parameters with
 * ApiParams.buildBaseParams, sends them through WebServiceClient, fills a result object from the
 * WebServiceResult, and reads the data JSON only when that result is normal. City list, activity
 * lists and version info are also written under dataStrDir. recordLikeNum counts likes made while
 * offline in a "like" file, and commitLikes later sends them.
 */
package com.zalrito.aplan.model.appresult;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.model.apimodel.OrderModel;
import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.network.WebServiceClient;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.JsonConverter;
import com.zalrito.aplan.util.Md5Utils;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.UrlHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppService {
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static AppService asInstance = null;
	private WebServiceClient wsInstance = null;
	private FileCache mFileManager = null;
	private Context mContext = null;
	

	/**
	 * The client, file cache and context are taken once, when the first instance is built, and are
	 * kept for the life of the instance.
	 */
	private AppService() {
		wsInstance = WebServiceClient.getInstance();
		mFileManager = FileCache.getInstance();
		mContext = UrlHelper.appContext;
	}
	
	/**
	 * Synchronized, so that two threads making the first call at the same time still get one
	 * shared instance.
	 */
	synchronized public static AppService getInstance() {
		if (asInstance != null) {
	        return asInstance;
	    } else {
	        asInstance = new AppService();
	        return asInstance;
	    }
	}
	
	/**
	 * Never returns null. If the cached config is missing, unparseable, not normal or has no info,
	 * a freshly built default is returned and also written to the "commonapi" file. Callers rely
	 * on this when they chain getInfo() straight onto the result.
	 */
	public AppCommonApiResult getEnableAppCommonApi() {
		AppCommonApiResult app = getAppCommonApi();
		if (app == null || !app.isNormal() || app.getInfo() == null) {
			app = new AppCommonApiResult();
			mFileManager.saveStringToDir(mFileManager.getDirPath(StoragePaths.dataStrDir), "commonapi", JsonConverter.commonApiResultToJson(app));
		}
		return app;
	}
	
	/**
	 * Returns null when nothing is cached. A parse failure is printed and also gives null, so the
	 * caller falls back to the default.
	 */
	private AppCommonApiResult getAppCommonApi() {
		AppCommonApiResult app = null;
		try {
			String obj = mFileManager.readCachedString(mFileManager.getDirPath(StoragePaths.dataStrDir), "commonapi");
			if (obj != null) {
				app = new AppCommonApiResult();
				app.fillWithJSONObject(new JSONObject(obj));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return app;
	}
	
	/**
	 * If an exception is thrown before the new result is built, the returned value is still the
	 * config loaded from the cache. After that point, a failed request returns the fresh result
	 * carrying the server's status and message.
	 */
	public AppCommonApiResult updateAppCommonApi_OL() {
		AppCommonApiResult r = null;
		String url = "https://act.service.example/?c=common_api";
		try {
			Map<String, String> map = ApiParams.buildBaseParams(mContext, false);
			r = this.getEnableAppCommonApi();
			// The current skey is sent only when it has visible text. For example, "  " trims to
			// empty and is left out of the request.
			if (r != null && r.isNormal()) {
				String skey = r.getSkey();
				if (skey != null && !"".equals(skey.trim())) {
					map.put("skey",skey);
				}
			}
			WebServiceResult res = wsInstance.requestGet(url, map);
			r = new AppCommonApiResult();
			r.fillWithWebServiceResult(res);
			// Only the raw data JSON of a normal response replaces the cached config. An abnormal
			// response leaves the old cache in place.
			if (r.isNormal()) {
				r.fillWithJSONObject(res.getDataJson());
				JSONObject o = res.getDataJson();
				if (o != null)
				mFileManager.saveStringToCache(StoragePaths.dataStrDir, "commonapi", o.toString());
			}else {
				Log.d("TAG", "common result msg: " +r.getMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return r;

	}
	
	/**
	 * Looks up an already cached copy and does no download. The _OL variants fetch the picture,
	 * and skipcache is passed on to downloadPicture.
	 */
	public String getPicPath(String url) {
		return this.mFileManager.findCachedPath(url);
	}
	
	public String getPicPath_OL(String url) {
		return this.getPicPath_OL(url, false);
	}
	
	public String getPicPath_OL(String url, boolean skipcache) {
		return mFileManager.downloadPicture(url, this.mContext, skipcache);
	}
	
	/**
	 * Changes the caller's map. Because putAll overwrites, a base parameter replaces any caller
	 * entry with the same key.
	 */
	public WebServiceResult submitInfoMsg(String url, Map<String, String> params ) {
		params.putAll(ApiParams.buildBaseParams(UrlHelper.appContext, true));
		return this.wsInstance.requestGet(url, params);
	}
	
	/**
	 * The network is tried only when nothing usable is cached. A normal online result is written
	 * back by getCityListOnLine.
	 */
	public CityListResult getCityList() {
		CityListResult r = getCityListFromLocal();
		if(r == null || !r.isNormal() ) {
			return getCityListOnLine();
		}else {
			return r;
		}
	}
	
	/**
	 * Returns null when no cached file exists. Otherwise it returns whatever parseCityList makes
	 * of the file.
	 */
	public CityListResult getCityListFromLocal() {
		CityListResult cl = null;
		File f= mFileManager.findCachedFile(StoragePaths.dataStrDir, "WEATHERPROVINCEINFONAME", mContext);
		if (f == null) {
			return null;
		}else {
			cl = JsonConverter.parseCityList(mFileManager.readFileToString(f));
			return cl;
		}
		
	}
	
	public CityListResult getCityListOnLine() {
		CityListResult r = new CityListResult();
		
		String url = getEnableAppCommonApi().getInfo().getApi_city_list();
		HashMap<String , String>map = new HashMap<String, String>();
		RootSettings.getInstance(mContext);
		String lat = RootSettings.getLat(), lng = RootSettings.getLng();
		// Coordinates are sent only when both are non-empty and not both "0". For example, lat "0"
		// with lng "116.4" is sent, but "0","0" is left out.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && ("0".equals(lat) == false || "0".equals(lng) == false)) {
			map.put("lat", lat);//纬度
			map.put("lng", lng);//经度
		}
		WebServiceResult res = wsInstance.requestPost(url, map);
		if(res != null){
			r.fillWithWebServiceResult(res);
		}
		// The cache file is written only for a normal result, so a failed request leaves the
		// previous city list on disk.
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
			File f = mFileManager.getOrCreateCachedFile(StoragePaths.dataStrDir, "WEATHERPROVINCEINFONAME",mContext);
			mFileManager.writeStringToFile(JsonConverter.cityListToJson(r), f);
		}
		
		return r;
	}
	
	/**
	 * The URL is still requested as given. Its query is parsed only to read the page number "p"
	 * for statistics, and the map is then replaced with base params plus city and coordinates. The
	 * cache file is keyed by page type and city: "home" and "Beijing" give
	 * "ACTIVITYLIST_home_Beijing", and a null city gives "ACTIVITYLIST_home_null".
	 */
	public AppGetActivityListResult getActivityList(String page_type,
			String url, String from) {

		HashMap<String, String> map = ApiParams.parseQuery(url);
		if(TextUtils.isEmpty(map.get("p")) == false && TextUtils.isEmpty(from) == false) {
			// A page-load statistic is reported only when the URL carries a non-empty "p" and a
			// source is given.
			StatisticsManager.getInstance().reportLoadNextBatch(from, map.get("p"));
		}
		map = ApiParams.buildBaseParams(UrlHelper.appContext, false);
		File f ;
		AppGetActivityListResult r = null;
		RootSettings.getInstance(mContext);
		String city = RootSettings.getWeatherCity();
		String lat = RootSettings.getLat(), lng = RootSettings.getLng();
		if (!TextUtils.isEmpty(city)) {
			map.put("city", city);
		}
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && ("0".equals(lat) == false || "0".equals(lng) == false)) {
			map.put("lat", lat);//纬度
			map.put("lng", lng);//经度
		}
		if (TextUtils.isEmpty(page_type)) {
			// no page type: always load from network, nothing is cached
			WebServiceResult res = wsInstance.requestGet(url, map);
			r = new AppGetActivityListResult();
			r.fillWithWebServiceResult(res);
			if (r.isNormal()) {
				r.fillWithJSONObject(res.getDataJson());
			}
		}else {
			// page type given: refresh at most every ten minutes, otherwise use the cached list

			long updatetime = RootSettings.getUpdateActivityTime(page_type);
			// upt is the time since the last normal refresh of this page type. Last stored 4
			// minutes ago gives 240000, which is below the 600000 ms threshold, so the cached file
			// is used.
			long upt = System.currentTimeMillis() - updatetime;
			long tenm = 10 * 60 * 1000;
			if (upt >= tenm) {
				WebServiceResult res = wsInstance.requestGet(url, map);
				r = new AppGetActivityListResult();
				r.fillWithWebServiceResult(res);
				if (r.isNormal()) {
					r.fillWithJSONObject(res.getDataJson());
					// The timestamp moves forward only on a normal response, so after a failure
					// the next call tries the network again.
					RootSettings.setUpdateActivityTime(System.currentTimeMillis(), page_type);
					if (page_type != null) {
						f = mFileManager.getOrCreateCachedFile(StoragePaths.dataStrDir, "ACTIVITYLIST_" + page_type +"_"+city,UrlHelper.appContext);
						mFileManager.writeStringToFile(JsonConverter.activityListToJson(r), f);
					}
				}else {
					// An abnormal network result is replaced by the cached list when a file
					// exists. Without one, the failed result, with its status and message, is
					// returned.
					if (page_type != null) {
						f = mFileManager.findCachedFile(StoragePaths.dataStrDir, "ACTIVITYLIST_" + page_type +"_"+city, UrlHelper.appContext);
						if (f != null) {
							r = JsonConverter.parseActivityList(mFileManager.readFileToString(f));
						}
					}
				}
			}else {
				if (page_type != null) {
					f = mFileManager.findCachedFile(StoragePaths.dataStrDir, "ACTIVITYLIST_" + page_type +"_"+city, UrlHelper.appContext);
					if (f != null) {
						r = JsonConverter.parseActivityList(mFileManager.readFileToString(f));
					}else {
						WebServiceResult res = wsInstance.requestGet(url, map);
						r = new AppGetActivityListResult();
						r.fillWithWebServiceResult(res);
						if (r.isNormal()) {							
							RootSettings.setUpdateActivityTime(System.currentTimeMillis(), page_type);
							r.fillWithJSONObject(res.getDataJson());
							if (page_type != null) {
								f = mFileManager.getOrCreateCachedFile(StoragePaths.dataStrDir, "ACTIVITYLIST_" + page_type +"_"+city,UrlHelper.appContext);
								mFileManager.writeStringToFile(JsonConverter.activityListToJson(r), f);
							}
						}
					}
				}
			}

		}

		return r;
	}
	
	/**
	 * Nothing is cached here. The same city and coordinate rules as for activity lists decide
	 * which parameters are sent.
	 */
	public AppGetCategoryListResult getCategoryList() {

		String url = getEnableAppCommonApi().getInfo().getApi_category_list();
		Map<String, String> map = new HashMap<String, String>();
		RootSettings.getInstance(mContext);
		String city = RootSettings.getWeatherCity();
		String lat = RootSettings.getLat(), lng = RootSettings.getLng();
		if (!TextUtils.isEmpty(city)) {
			map.put("city", city);
		}
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && ("0".equals(lat) == false || "0".equals(lng) == false)) {
			map.put("lat", lat);//纬度
			map.put("lng", lng);//经度
		}
		WebServiceResult res = wsInstance.requestGet(url, map);
		AppGetCategoryListResult r = new AppGetCategoryListResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		
		return r;
	}
	
	/**
	 * isSecond switches the endpoint to the login callback and adds sign. The other fields are
	 * sent on both steps, with login_type fixed to "mobile".
	 */
	public AppGetUserInfoResult getUserInfoResult(String user_info,String sign,String mcode,boolean isSecond) {
		
		String url = getEnableAppCommonApi().getInfo().getApi_login();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, false);
		if (isSecond) {
			url = getEnableAppCommonApi().getInfo().getApi_login_callback();
			map.put("sign",sign);
		}
		map.put("login_type","mobile");
		map.put("user_info",user_info);
		map.put("mcode",mcode);
		WebServiceResult res = wsInstance.requestGet(url, map);
		AppGetUserInfoResult r = new AppGetUserInfoResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		return r;
	}
	
	public WebServiceResult sendMsgCode(String mobile) {
		
		String url = getEnableAppCommonApi().getInfo().getApi_sms_code();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, false);
		map.put("mobile", mobile);
		// mcode is the MD5 of a fixed prefix, the mobile number and the "_udid" value from the
		// base params. If "_udid" is absent, get returns null, and the text "null" is hashed in
		// its place.
		map.put("mcode", Md5Utils.md5Full("MCODE_SALT_PLACEHOLDER" + mobile + map.get("_udid")));
		WebServiceResult res = wsInstance.requestGet(url, map);

		return res;
	}
	
	/**
	 * The raw WebServiceResult goes back to the caller, which must check its status itself.
	 */
	public WebServiceResult resetPassword(String user_info, String sign, String mcode) {
		String url = getEnableAppCommonApi().getInfo().getApi_reset_password();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, false);
		map.put("sign",sign);
		map.put("mcode",mcode);
		map.put("user_info",user_info);
		WebServiceResult res = wsInstance.requestGet(url, map);
		return res;
	}
	
	public AppGetUserInfoResult modifyNickName(String name) {
		String url = getEnableAppCommonApi().getInfo().getApi_user_modify();
		// Base params are built with the flag set to true here, as in the other account, order and
		// favorite calls. The login, SMS-code, reset and list-browsing calls use false.
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		map.put("name", name);
		WebServiceResult res = wsInstance.requestGet(url, map);
		AppGetUserInfoResult r = new AppGetUserInfoResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		return r;
	}
	
	public AppGetUserInfoResult updateUserAvatar(String path) {
		String url = getEnableAppCommonApi().getInfo().getApi_user_avatar();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		map.put("pic", path);
		// The avatar goes through requestPostRaw with the file path as "pic". Other calls here use
		// requestGet or requestPost.
		WebServiceResult res = wsInstance.requestPostRaw(url, map);
		AppGetUserInfoResult r = new AppGetUserInfoResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		return r;
	}
	
	public AppGetUserInfoResult updateAddress(String address_id, String address_info) {
		String url = getEnableAppCommonApi().getInfo().getApi_user_edit_address();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		// An empty address_id is left out of the request entirely, not sent as an empty value.
		if (TextUtils.isEmpty(address_id) == false) {
			map.put("address_id", address_id);
		}
		map.put("address_info", address_info);
		WebServiceResult res = wsInstance.requestGet(url, map);
		AppGetUserInfoResult r = new AppGetUserInfoResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		return r;
	}
	
	public AppGetOrderListResult getOrderList(String url) {
		String commonUrl = getEnableAppCommonApi().getInfo().getApi_order_list();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        // A null url means the first page, from the config endpoint. Any given url, such as a
        // next-page link, is requested unchanged with the base params.
        if (url == null){
            url = commonUrl;
        }
		WebServiceResult res = wsInstance.requestGet(url, map);
		AppGetOrderListResult r = new AppGetOrderListResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		return r;
	}
	
	public AppGetActivityListResult getCollectList(String url) {
		String commonUrl = getEnableAppCommonApi().getInfo().getApi_favor_list();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        if (url == null){
            url = commonUrl;
        }
		WebServiceResult res = wsInstance.requestGet(url, map);
		AppGetActivityListResult r = new AppGetActivityListResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
		}
		return r;
	}
	
	public WebServiceResult addCollect(String pk) {
		// recordLikeNum only stores the click while offline. The request below is still sent every
		// time, with clicks fixed at "1".
		recordLikeNum(pk);
		
		String commonUrl = getEnableAppCommonApi().getInfo().getApi_user_favor_add();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		map.put("pk", pk);
		map.put("clicks","1");
		WebServiceResult res = wsInstance.requestGet(commonUrl, map);
		
		return res;
	}
	
	public WebServiceResult cancleCollect(String pk) {
		String commonUrl = getEnableAppCommonApi().getInfo().getApi_user_favor_remove();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		map.put("pk", pk);
		WebServiceResult res = wsInstance.requestGet(commonUrl, map);
		return res;
	}
	
	public void checkMessage() {
		RootSettings.getInstance(mContext);
		// The skey from the previous normal check is sent back. A new one is stored only after a
		// normal response.
		String skey = RootSettings.getCheckMessageSkey();

		String commonUrl = getEnableAppCommonApi().getInfo().getApi_ucenter_check();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		if (!TextUtils.isEmpty(skey)) {
			map.put("skey", skey);
		}
		WebServiceResult res = wsInstance.requestGet(commonUrl, map);
		AppGetMessageResult r = new AppGetMessageResult();
		r.fillWithWebServiceResult(res);
		if (r.isNormal()) {
			r.fillWithJSONObject(res.getDataJson());
			RootSettings.recordCheckMsgTime();
			RootSettings.setCheckMessageSkey(r.getSkey());
		}
		// The broadcast goes through LocalBroadcastManager, so only receivers in this process
		// registered for "new_message_action" get it.
		if (r.isNormal() && r.hasNewMsg()) {
			RootSettings.setHasNewMsg(true);
			Intent intent = new Intent();
			intent.setAction("new_message_action");
			LocalBroadcastManager mLocalBroadcaseManger = LocalBroadcastManager.getInstance(mContext);
			mLocalBroadcaseManger.sendBroadcast(intent);
		}
	}

	/**
	 * Returns null unless the result is OK and its data string parses as a JSON object. A parse
	 * failure is printed and the half-filled model is dropped.
	 */
	public OrderModel getOrderDetail(String order_id) {
		OrderModel model = null;
		String commonUrl = getEnableAppCommonApi().getInfo().getApi_order_detail();
		HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		map.put("order_id", order_id);
		WebServiceResult res = wsInstance.requestGet(commonUrl, map);
		if (res.isOk()) {
			try {
				model = new OrderModel();
				JSONObject json = new JSONObject(res.getData());
				model.fillWithJSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				model = null;
			}

		}
		return model;
	}
	
	/**
	 * Device and version fields come from AppConfig, not from buildBaseParams. The data JSON is
	 * written to the "version" file only when the result is normal and the data is present.
	 */
	public AppVersionResult getVersion_OL() {
		AppVersionResult ver = new AppVersionResult();
		// With no cached config yet, getEnableAppCommonApi gives (and stores) the default one.
		String url = getEnableAppCommonApi().getInfo().getApi_android_update_check();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("_dev", AppConfig.channel);
		map.put("_version", AppConfig.sdkVersion);
		map.put("_v", AppConfig.appVersion);
		map.put("_appid", AppConfig.platform);

		WebServiceResult res = wsInstance.requestGet(url, map);
		ver.fillWithWebServiceResult(res);
		JSONObject obj = res.getDataJson();
		if (ver.isNormal() && obj != null) {
			ver.fillWithJSONObject(obj);
			File f = mFileManager.ensureFileInDir(
					StoragePaths.dataStrDir, "version",mContext);
			mFileManager.writeStringToFile(obj.toString(), f);	
		}

		return ver;
	}
	
	/**
	 * The state reports how the local read went: 1 means the stored JSON was parsed, 0 means there
	 * was no content, and -1 means the content was not valid JSON.
	 */
	public AppVersionResult getVersion() {
		AppVersionResult ver = new AppVersionResult();
		try {
			File f = mFileManager.findFilesDirFile(StoragePaths.dataStrDir, "version",mContext);
			String s = mFileManager.readFileToString(f);
			if(s != null){
				JSONObject obj = new JSONObject(s);
				ver.fillWithJSONObject(obj);
				ver.setState(1);
			}else {
				ver.setState(0);
			}

		} catch (JSONException e) {
			ver.setState(-1);
			e.printStackTrace();
		}
		return ver;
	}
	
	/**
	 * Does nothing while the network is available. Offline, it adds one to the stored count for
	 * pk: a file holding {"42":"2"} becomes {"42":"3"}, and an unseen pk starts at "1".
	 */
	public void recordLikeNum(String pk) {
		
		boolean isNetAvaiable = NetworkUtils.isNetworkAvailable(mContext);
		if (isNetAvaiable == false) {
			Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
			File f = mFileManager.findFilesDirFile(StoragePaths.dataStrDir, "like",mContext);
			String content = mFileManager.readFileToString(f);
			HashMap<String, String> map = new HashMap<String, String>();
			String clicks = "1";
			if (TextUtils.isEmpty(content) == false) {
				Type type = new TypeToken<HashMap<String, String>>(){}.getType();
				map = gson.fromJson(content, type);
				String msg = map.get(pk);
				if (TextUtils.isEmpty(msg)) {
					clicks = "1";
				}else {
					clicks = (Integer.parseInt(msg) + 1) + "";
				}
				// remove followed by put leaves the same mapping that put alone would. The count
				// comes from the stored string, which must parse as an integer.
				map.remove(pk);
			}
			map.put(pk, clicks);
			// ensureFileInDir is used here because the earlier lookup may find no file on the
			// first offline like.
			f = mFileManager.ensureFileInDir(StoragePaths.dataStrDir, "like", mContext);
			mFileManager.writeStringToFile(gson.toJson(map),f);
		}
	}
	
	/**
	 * Each stored pk is sent once with its accumulated click count; the ones the server took are
	 * removed from the "like" file.
	 */
	public void commitLikes() {
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		File f = mFileManager.findFilesDirFile(StoragePaths.dataStrDir, "like",mContext);
		String content = mFileManager.readFileToString(f);
		if (TextUtils.isEmpty(content) == false) {
			Type type = new TypeToken<HashMap<String, String>>(){}.getType();
			HashMap<String, String> likes = gson.fromJson(content, type);
			// An empty or "null" JSON map means there is nothing to send. The method then returns
			// without rewriting the file.
			if (likes == null || likes.size() <=0) {
				return ;
			}
			Set<String> keyset = likes.keySet();
			// The explicit Iterator makes i.remove() possible during the loop. Removing through
			// the map itself would break the loop.
			for (Iterator<String> i = keyset.iterator(); i.hasNext();) {
				String pk = i.next();
				String clicks = likes.get(pk);
				
				String commonUrl = getEnableAppCommonApi().getInfo().getApi_user_favor_add();
				HashMap<String, String> map = ApiParams.buildBaseParams(UrlHelper.appContext, true);
				map.put("pk", pk);
				map.put("clicks", clicks);
				// Only entries the server accepts are removed. Failed ones stay in the map and are
				// retried on the next call.
				if (wsInstance.requestGet(commonUrl, map).isOk()) {
					i.remove();
				}
			}
			// The map is written back even when every entry was sent, leaving "{}", which the next
			// call treats as having nothing to send.
			mFileManager.writeStringToFile(gson.toJson(likes), f);
		}
	}
}

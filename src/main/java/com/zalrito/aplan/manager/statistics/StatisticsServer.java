/*
 * Reports usage events, some to the app's own statistics server and some to Umeng analytics
 * through MobclickAgent. A lazily created singleton holds the shared-preferences store, which
 * supplies the saved timestamps used for throttling and for computing durations. Each server event
 * starts from ApiParamsUtils.getNeverCdnParams, adds its own fields, and starts a new
 * SubmitInfoTask tagged with an ActionType that picks the endpoint.
 */
package com.zalrito.aplan.manager.statistics;

import com.zalrito.aplan.model.sharepreference.ZakerShareDB_II;
import com.zalrito.aplan.util.ApiParamsUtils;
import com.zalrito.aplan.util.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatisticsServer {
	
	/**
	 * SubmitInfoTask reads this tag as the first execute argument to choose the endpoint, so each
	 * value needs a matching case there.
	 */
	enum ActionType {
		USUB,READ,SHARE,ORDER,APP_STAY
	}
	
	private static StatisticsServer asInstance = null;
	/**
	 * 3*60*60*1000 = 10,800,000 ms, the minimum gap between two USUB reports.
	 */
	private final long USUB_INTERVAL_TIME = 3*60*60*1000;//3h
	private ZakerShareDB_II mZakerShareDB_II;
	
	private StatisticsServer() {
		mZakerShareDB_II = ZakerShareDB_II.getInstance(UrlUtils.context);
	}
	
	/**
	 * Synchronized so that two threads making the first call at once still create only one
	 * instance.
	 */
	public static synchronized StatisticsServer getInstance() {
		if(null != asInstance) {
			return asInstance;
		} else {
			asInstance = new StatisticsServer();
			return asInstance;
		}
	}
	
	/**
	 * Sends a USUB report only when more than three hours have passed since the stored time, so
	 * repeated calls inside that window do nothing.
	 */
	public void sendUSub(){
		long last = mZakerShareDB_II.getLastUSubTime();
		long now = System.currentTimeMillis();
		
		if(now - last > USUB_INTERVAL_TIME){
			HashMap<String, String> params = ApiParamsUtils.getNeverCdnParams(UrlUtils.context,true);
			new SubmitInfoTask().execute(ActionType.USUB,params);
			
			// The time is saved when the task is started, not when it succeeds, so a failed
			// request still blocks the next report for three hours.
			mZakerShareDB_II.saveLastUSubTime(now);
		}
	}
	
	public void sendRead(String pk,String cate_id,String category_name){
		long openTime = mZakerShareDB_II.getOpenActivityTime();
		//阅读时长
		int readlast = (int)Math.rint(( System.currentTimeMillis()-openTime)/1000);
		HashMap<String, String> params = ApiParamsUtils.getNeverCdnParams(UrlUtils.context,true);
		params.put("readlast", readlast+"");
		params.put("cate_id", cate_id);
		params.put("pk", pk);
		new SubmitInfoTask().execute(ActionType.READ,params);
		
		//友盟统计
		HashMap<String, String> umenHashMap = new HashMap<String, String>();
		umenHashMap.put("category_name", category_name);
		// The same seconds value goes to Umeng as the event's numeric value, with the category
		// name as an attribute.
		MobclickAgent.onEventValue(UrlUtils.context, "read_statistics", umenHashMap, readlast);
	}
	
	public void sendShare(String pk, String cate_id,String share_type,boolean isShareApp){
		// App shares skip the server and are counted only in Umeng, under a separate event name.
		if(!isShareApp){
			HashMap<String, String> params = ApiParamsUtils.getNeverCdnParams(UrlUtils.context,true);
			params.put("pk", pk);
			params.put("share_type", share_type);
			params.put("cate_id", cate_id);
			new SubmitInfoTask().execute(ActionType.SHARE,params);	
		}
		//友盟统计
		HashMap<String, String> umenHashMap = new HashMap<String, String>();
		umenHashMap.put("share_type", share_type);
		if(!isShareApp)
			MobclickAgent.onEvent(UrlUtils.context, "share_statistics", umenHashMap);
		else {
			MobclickAgent.onEvent(UrlUtils.context, "app_share_statistics", umenHashMap);
		}
	}
	
	public void sendOrder(String pk, String cate_id,String category_name){
		HashMap<String, String> params = ApiParamsUtils.getNeverCdnParams(UrlUtils.context,true);
		params.put("pk", pk);
		params.put("cate_id", cate_id);
		new SubmitInfoTask().execute(ActionType.ORDER,params);
		
		//友盟统计
		HashMap<String, String> umenHashMap = new HashMap<String, String>();
		umenHashMap.put("category_name", category_name);
		MobclickAgent.onEvent(UrlUtils.context, "order_statistics", umenHashMap);
	}
	
	public void sendAppStay(){
		long appOpenTime = mZakerShareDB_II.getAppOpenTime();
		long exitTime = System.currentTimeMillis();
		//停留时长
		int stay_interval = (int)Math.rint((exitTime - appOpenTime)/1000);
		HashMap<String, String> params = ApiParamsUtils.getNeverCdnParams(UrlUtils.context,true);
		params.put("stay_interval", stay_interval+"");
		params.put("end_time", exitTime+"");
		
		new SubmitInfoTask().execute(ActionType.APP_STAY,params);
	}
	
	/**
	 * Collects go only to Umeng, and the personal-center variant carries no category attribute.
	 */
	public void sendCollect(String category_name,boolean isPersonCenter){
		HashMap<String, String> umenHashMap = new HashMap<String, String>();
		
		if(!isPersonCenter){
			umenHashMap.put("category_name", category_name);
			MobclickAgent.onEvent(UrlUtils.context, "collect_statistics", umenHashMap);
		}else {
			MobclickAgent.onEvent(UrlUtils.context, "person_collect_statistics");
			
		}
	}

}

/*
 * Adds an skey string and a CommonApiModel to the common result fields, and reads both from the
 * reply object.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.apimodel.CommonApiModel;

import org.json.JSONObject;

public class AppCommonApiResult extends AppGetBasicResult {

	private static final long serialVersionUID = 1L;
	
	private String skey;
	/**
	 * This is created up front and filled in place on each call, so a reference taken from getInfo
	 * earlier sees the new values; it is filled even when "info" is absent, with null passed in.
	 */
	private CommonApiModel info = new CommonApiModel();
	
	
	@Override
	public void fillWithJSONObject(JSONObject resultObject) {
		super.fillWithJSONObject(resultObject);
		if (resultObject != null) {
			skey = resultObject.optString("skey", StoragePaths.placeholder);
			JSONObject infoObject = resultObject.optJSONObject("info");
			info.fillWithJSONObject(infoObject);
		}
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public CommonApiModel getInfo() {
		return info;
	}

	public void setInfo(CommonApiModel info) {
		this.info = info;
	}
}

/*
 * Reads an skey and a new-message flag from a reply object, using StoragePaths.placeholder when a
 * key is missing.
 */
package com.zalrito.aplan.model.appresult;

import android.text.TextUtils;

import com.zalrito.aplan.config.StoragePaths;

import org.json.JSONObject;

public class AppGetMessageResult extends AppGetBasicResult {

	private static final long serialVersionUID = 1L;

	private String skey;
	private String has_new_user_msg;
	
	@Override
	public void fillWithJSONObject(JSONObject resultObject) {
		super.fillWithJSONObject(resultObject);
		if (resultObject != null) {
			try {
				setSkey(resultObject.optString("skey",
						StoragePaths.placeholder));
				setHas_new_user_msg(resultObject.optString("has_new_user_msg",
						StoragePaths.placeholder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public String getHas_new_user_msg() {
		return has_new_user_msg;
	}

	public void setHas_new_user_msg(String has_new_user_msg) {
		this.has_new_user_msg = has_new_user_msg;
	}
	
	/**
	 * True only when the flag is exactly "Y"; null, empty, the placeholder default or any other
	 * text, for example "N" or "y", gives false.
	 */
	public boolean hasNewMsg(){
		if (TextUtils.isEmpty(has_new_user_msg)||!"Y".equals(has_new_user_msg)) {
			return false;
		}else {
			return true;
		}
	}

}

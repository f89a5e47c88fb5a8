/*
 * Reads a page address and a flag saying whether user data is needed from a JSON object; each
 * missing key falls back to StoragePaths.placeholder.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

public class WebInfoModel extends BasicModel {
	private static final long serialVersionUID = 1L;
	private String url;
	private String need_user_info;
	@Override
	public void fillWithJSONObject(JSONObject infoObject) {
		super.fillWithJSONObject(infoObject);
		if (infoObject != null) {
			try {
				setUrl(infoObject.optString("url", StoragePaths.placeholder));
				setNeed_user_info(infoObject.optString("need_user_info", StoragePaths.placeholder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public Map<String, Object> toMap() {
		return null;
	}


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

	public String getNeed_user_info() {
		return need_user_info;
	}

	public void setNeed_user_info(String need_user_info) {
		this.need_user_info = need_user_info;
	}
	

	/**
	 * True only for the exact string "Y"; null, the placeholder default, or "y" all give false.
	 */
	public boolean isNeedUserInfo() {
		return "Y".equals(need_user_info);
	}
	
	
}

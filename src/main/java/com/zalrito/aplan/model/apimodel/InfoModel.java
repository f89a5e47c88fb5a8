/*
 * Holds a next address and a tips text read from a JSON object. A null object leaves both fields
 * unchanged.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 信息实体
 * 
 */
public class InfoModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String next_url;
	private String tips;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {
				// Each fill with a non-null object overwrites both fields. A missing key yields
				// StoragePaths.placeholder rather than the earlier value.
				this.next_url = jsonObject.optString("next_url", StoragePaths.placeholder);
				this.tips = jsonObject.optString("tips", StoragePaths.placeholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getNext_url() {
		return next_url;
	}

	public void setNext_url(String next_url) {
		this.next_url = next_url;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}

/*
 * Holds one category read from JSON, after the base class fill: pk and api_url fall back to
 * StoragePaths.placeholder, while category falls back to an empty string.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 分类实体：一个分类对应首页的一个标签页
 *
 */
public class CategoryModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String pk;
	private String category;
	private String api_url;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {
				this.pk = jsonObject.optString("pk", StoragePaths.placeholder);
				// The tab title; it must not be null, so a missing one becomes "".
				this.category = jsonObject.optString("category", "");
				// Kept exactly as given; this class neither builds nor checks the address.
				this.api_url = jsonObject.optString("api_url", StoragePaths.placeholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getPk() {
		return pk;
	}

	public String getCategory() {
		return category;
	}

	public String getApi_url() {
		return api_url;
	}

}

/*
 * Holds the app's contact text, read from a JSON object's tel_text entry.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 *
 * APP联系方式
 *
 */
public class ContactModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String tel_text;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {
				// Overwritten on every fill with a non-null object. A missing key stores
				// StoragePaths.placeholder instead of keeping the earlier value.
				this.tel_text = jsonObject.optString("tel_text", StoragePaths.placeholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public String getTel_text() {
		return tel_text;
	}

	public void setTel_text(String tel_text) {
		this.tel_text = tel_text;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}
}

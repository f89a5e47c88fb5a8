/*
 * Holds one name and value pair read from JSON, each falling back to StoragePaths.placeholder when
 * its key is absent; an exception during the fill is printed and leaves the remaining field unset.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 订单标签实体（名称、值）
 *
 */
public class LabelModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {
				this.name = jsonObject.optString("name", StoragePaths.placeholder);
				this.value = jsonObject.optString("value", StoragePaths.placeholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}

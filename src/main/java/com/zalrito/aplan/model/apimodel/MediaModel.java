/*
 * Holds an image address with its width and height read from JSON after the base fill. A missing
 * size is 0, so code that divides by w or h must check it first.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 图片实体：地址和原始宽高（像素）
 *
 */
public class MediaModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String url;
	private int w;
	private int h;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {
				this.url = jsonObject.optString("url", StoragePaths.placeholder);
				// Sizes may come as numbers or numeric strings; a missing size is 0.
				this.w = jsonObject.optInt("w");
				this.h = jsonObject.optInt("h");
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

	/**
	 * The only setter; the sizes change only through a fill.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

}

/*
 * Describes how an order button opens: a type string plus an optional nested WebInfoModel filled
 * from the "web" object.
 */
package com.zalrito.aplan.model.apimodel;

import com.zalrito.aplan.config.StoragePaths;

import java.util.Map;

import org.json.JSONObject;

/**
 * 订单操作-按钮组跳转方式信息实体
 * 
 */
public class OpenInfoModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private String type;
	private WebInfoModel web;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {
				this.type = jsonObject.optString("type", StoragePaths.placeholder);

				// The nested model is built only when "web" is a JSON object. Otherwise web keeps
				// its previous value, which is null on a fresh instance.
				JSONObject webJsonObject = jsonObject.optJSONObject("web");
				if (webJsonObject != null) {
					this.web = new WebInfoModel();
					this.web.fillWithJSONObject(webJsonObject);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Exact, case-sensitive match on "web". A null type, as before any fill, gives false.
	 */
	public boolean isWeb(){
		return "web".equals(this.type);
	}

	public WebInfoModel getWeb() {
		return web;
	}

	public void setWeb(WebInfoModel web) {
		this.web = web;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

}

/*
 * Holds the two order-action buttons, pay and cancel, each parsed into its own OpenInfoModel from
 * a nested JSON object. A button whose key is absent or not an object stays null on a fresh
 * instance.
 */
package com.zalrito.aplan.model.apimodel;

import java.util.Map;

import org.json.JSONObject;

/**
 * 订单操作实体
 * 
 */
public class OptionInfoModel extends BasicModel {

	private static final long serialVersionUID = 1L;
	private OpenInfoModel order_pay_button;
	private OpenInfoModel order_cancle_button;

	@Override
	public void fillWithJSONObject(JSONObject jsonObject) {
		super.fillWithJSONObject(jsonObject);

		if (jsonObject != null) {
			try {

				// A new OpenInfoModel is created on each fill where the key is an object,
				// replacing any earlier button.
				JSONObject orderPayButtonObject = jsonObject.optJSONObject("order_pay_button");
				if (orderPayButtonObject != null) {
					this.order_pay_button = new OpenInfoModel();
					this.order_pay_button.fillWithJSONObject(orderPayButtonObject);
				}

				// The key is spelled "order_cancle_button", so the lookup must use exactly that
				// spelling to find the server's entry.
				JSONObject orderCancelButtonObject = jsonObject.optJSONObject("order_cancle_button");
				if (orderCancelButtonObject != null) {
					this.order_cancle_button = new OpenInfoModel();
					this.order_cancle_button.fillWithJSONObject(orderCancelButtonObject);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	public OpenInfoModel getOrder_pay_button() {
		return order_pay_button;
	}

	public void setOrder_pay_button(OpenInfoModel order_pay_button) {
		this.order_pay_button = order_pay_button;
	}

	public OpenInfoModel getOrder_cancle_button() {
		return order_cancle_button;
	}

	public void setOrder_cancle_button(OpenInfoModel order_cancle_button) {
		this.order_cancle_button = order_cancle_button;
	}

}

/*
 * Turns a reply into an InfoModel from "info" and a list of OrderModel, one for each element of
 * the "orders" array, in array order.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.InfoModel;
import com.zalrito.aplan.model.apimodel.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppGetOrderListResult extends AppGetBasicResult {
	private static final long serialVersionUID = 1L;

	private List<OrderModel> mOrderList;
	private InfoModel infoModel;
	

	@Override
	public void fillWithJSONObject(JSONObject resultObject) {
		super.fillWithJSONObject(resultObject);
		if (resultObject != null) {
			// info
			JSONObject infoObject = resultObject.optJSONObject("info");
			infoModel = new InfoModel();
			infoModel.fillWithJSONObject(infoObject);

			// orders
			JSONArray orderArray = resultObject.optJSONArray("orders");

			// A new list replaces the old one on every fill, so repeated calls do not pile up
			// entries, and a reply without "orders" gives an empty list rather than null; before
			// any fill the field is null.
			mOrderList = new ArrayList<OrderModel>();
			if (orderArray != null) {
				JSONObject orderObject;
				for (int i = 0; i < orderArray.length(); i++) {
					orderObject = orderArray.optJSONObject(i);
					OrderModel orderModel = new OrderModel();
					orderModel.fillWithJSONObject(orderObject);
					mOrderList.add(orderModel);
				}
			}
		}
	}

	/**
	 * Returns the stored list itself, so edits made by the caller change this result.
	 */
	public List<OrderModel> getOrderList() {
		return mOrderList;
	}

	public void setmOrderList(List<OrderModel> mOrderList) {
		this.mOrderList = mOrderList;
	}

	public InfoModel getInfoModel() {
		return infoModel;
	}

	public void setInfoModel(InfoModel infoModel) {
		this.infoModel = infoModel;
	}


}

/*
 * Parses an order-list response. The base class fields are filled first, then an InfoModel is
 * built from "info" and one OrderModel from each entry of "orders", in array order.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.InfoModel;
import com.zalrito.aplan.model.apimodel.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppGetOrderResult extends AppGetBasicResult {

	private static final long serialVersionUID = 1L;
	private InfoModel infoModel;
	private List<OrderModel> mOrderList;
	
	@Override
	public void fillWithJSONObject(JSONObject jsonObj) {
		super.fillWithJSONObject(jsonObj);

		// With a null object, both fields keep their earlier values.
		if(jsonObj != null){
			JSONObject object = jsonObj.optJSONObject("info");
			// Created even when "info" is absent, in which case the model is filled from null.
			infoModel = new InfoModel();
			infoModel.fillWithJSONObject(object);
			
			JSONArray datas = jsonObj.optJSONArray("orders");
			// The list is created before the null check, so a missing "orders" array leaves an
			// empty list rather than null.
			mOrderList = new ArrayList<OrderModel>();
			if(null == datas){
				return ;
			}
			
			for(int i=0;i<datas.length();i++){
				JSONObject jsonObject = datas.optJSONObject(i);
				OrderModel orderModel= new OrderModel();
				orderModel.fillWithJSONObject(jsonObject);
				mOrderList.add(orderModel);
			}
			
			
		}
	}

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

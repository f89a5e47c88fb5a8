/*
 * Fetches one order through AppService.getOrderDetail, using params[0], off the main thread. If
 * the activity is still reachable and the order is non-null, it hands the order to
 * OrderListActivity.replaceOrder.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.apimodel.OrderModel;
import com.zalrito.aplan.model.appresult.AppService;

import java.lang.ref.WeakReference;

final class OrderDetailTask 
		extends AsyncTask<String, Integer, OrderModel> {

	final OrderListActivity activity;
	WeakReference<OrderListActivity> activityRef;
	
	@Override
	protected final OrderModel doInBackground(String... params) {
		AppService s = AppService.getInstance();
		return s.getOrderDetail(params[0]);
	}

	@Override
	protected final void onPostExecute(OrderModel order) {
		OrderListActivity act = activityRef.get();
		// A null order leaves the list untouched, and so does a collected activity.
		if(act != null && 
				order != null)
		{
			act.replaceOrder(order);
		}
	}

	public OrderDetailTask(OrderListActivity activity,
			OrderListActivity ctx)
	{
		this.activity = activity;
		activityRef = new WeakReference<OrderListActivity>(ctx);
	}
}

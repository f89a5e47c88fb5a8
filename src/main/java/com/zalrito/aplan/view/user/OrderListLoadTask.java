package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppGetOrderListResult;

import java.lang.ref.WeakReference;

/**
 * Loads orders off the main thread. With loadMore set, params[0] is passed through as the next
 * page's url.
 */
final class OrderListLoadTask extends
		AsyncTask<String, Integer, AppGetOrderListResult> {

	final OrderListActivity activity;
	WeakReference<OrderListActivity> activityRef;
	private boolean loadMore = false;
	
	@Override
	protected final AppGetOrderListResult doInBackground(
			String... params) {
		if(loadMore)
		{
			AccountService s = AccountService.getInstance(activity);
			return s.getOrderList(params[0]);
		}
		else
		{
			AccountService s = AccountService.getInstance(activity);
			return s.getOrderList(null);
		}
	}
	
	@Override
	protected final void onPostExecute(AppGetOrderListResult result) 
	{
		OrderListActivity act = activityRef.get();
		if(act != null)
		{
			// loadMore lets the handler tell a next-page load from a first one. A null result is
			// passed on too.
			act.onOrderListResult(result, loadMore);
		}
	}

	public OrderListLoadTask(OrderListActivity activity,
			OrderListActivity ctx)
	{
		this.activity = activity;
		activityRef = new WeakReference<OrderListActivity>(ctx);
	}

	/**
	 * The flag value is never read. This constructor only turns on loading more.
	 */
	public OrderListLoadTask(OrderListActivity activity,
			OrderListActivity ctx, boolean flag)
	{
		this.activity = activity;
		activityRef = new WeakReference<OrderListActivity>(ctx);
		loadMore = true;
	}
	
}

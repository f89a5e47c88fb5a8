/*
 * Forwards a click on the order list's back control to OrderListActivity.back.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class OrderListBackClickListener implements View.OnClickListener {

	final OrderListActivity activity;
	
	OrderListBackClickListener(
			OrderListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		activity.back();
	}

}

/*
 * Forwards a tap on the collection list's back control to CollectListActivity.back().
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class CollectBackClickListener implements View.OnClickListener {
	final CollectListActivity activity;

	CollectBackClickListener(CollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.back();
	}
}

/*
 * Holds the row views that ActivityListAdapter.getView looks up once per inflated row, so a
 * recycled row can skip findViewById.
 */
package com.zalrito.aplan.view.user;

import android.view.View;
import android.widget.TextView;

final class ActivityViewHolder {

	final ActivityListAdapter adapter;

	@SuppressWarnings("unused")
	ActivityViewHolder(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	TextView categoryView;
	TextView timeView;
	View topLine;
	View expireView;
}

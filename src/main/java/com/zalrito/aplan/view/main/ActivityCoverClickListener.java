package com.zalrito.aplan.view.main;

import android.view.View;

import com.zalrito.aplan.model.apimodel.ActivityModel;

/**
 * Reports a tap on a cover for the activity it was built with.
 */
final class ActivityCoverClickListener implements View.OnClickListener {

	private final ActivityModel model;
	final ActivityCoverAdapter adapter;

	ActivityCoverClickListener(ActivityCoverAdapter adapter, ActivityModel activity) {
		this.adapter = adapter;
		this.model = activity;
	}

	@Override
	public final void onClick(View view) {
		// No callback set means the tap is ignored.
		if (this.adapter.listener != null) {
			this.adapter.listener.onActivityClick(model);
		}
	}
}

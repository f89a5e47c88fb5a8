/*
 * Sends a click on the header's back view to CropImageActivity.back.
 */
package com.zalrito.aplan.view.components.subscaleview;

import android.view.View;

final class CropBackClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropBackClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.back();
	}
}

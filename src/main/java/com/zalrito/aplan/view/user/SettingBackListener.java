/*
 * Click listener that calls back on the SettingActivity it was built with, on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class SettingBackListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingBackListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}

}

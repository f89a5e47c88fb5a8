/*
 * Forwards a tap on the address editor's back control to AddressAddActivity.back().
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class AddressBackClickListener implements View.OnClickListener {
	final AddressAddActivity activity;

	AddressBackClickListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.back();
	}
}

/*
 * Forwards a tap on the address list's back control to AddressListActivity.back().
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class AddressListBackClickListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddressListBackClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.back();
	}
}

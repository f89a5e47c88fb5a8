/*
 * Opens the address editor with no address extra for result, using request code 4112, the same
 * code AddressItemClickListener uses for editing, then applies the activity's own transition
 * override.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.view.View;

final class AddAddressClickListener implements View.OnClickListener {
	final AddressListActivity activity;

	AddAddressClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AddressAddActivity.class);
		activity.startActivityForResult(intent, 4112);
		activity.overridePendingTransition();
	}
}

/*
 * Marks the edited address as default and locks the button in its done state; the flag only lives
 * on activity.address until the form is saved.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

import com.zalrito.aplan.R;

final class SetDefaultClickListener implements View.OnClickListener {
	final AddressAddActivity activity;

	SetDefaultClickListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.defaultButton.setEnabled(false);
		activity.defaultButton.setText(activity.getString(R.string.user_address_add_defaulted));
		activity.defaultButton.setBackgroundResource(R.color.common_color_green_disable);
		activity.address.setIs_default(true);
	}
}

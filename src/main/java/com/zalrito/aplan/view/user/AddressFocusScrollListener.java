/*
 * When its view gains focus, scrolls the address_add_top ScrollView to the bottom so the end of
 * the form comes into view; losing focus does nothing.
 */
package com.zalrito.aplan.view.user;

import android.view.View;
import android.widget.ScrollView;

import com.zalrito.aplan.R;

final class AddressFocusScrollListener implements View.OnFocusChangeListener {
	final AddressAddActivity activity;

	AddressFocusScrollListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((ScrollView) activity.findViewById(R.id.address_add_top)).fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}

/*
 * Caches one address row's child views so AddressAdapter.getView can rebind a recycled row without
 * calling findViewById again.
 */
package com.zalrito.aplan.view.user;

import android.view.View;
import android.widget.TextView;

final class AddressViewHolder {
	final AddressAdapter adapter;
	TextView addressText, nameText, phoneText;
	View defaultFlagView;

	AddressViewHolder(AddressAdapter addressadapter) {
		this.adapter = addressadapter;
	}
}

package com.zalrito.aplan.view.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AddressFocusListener implements View.OnFocusChangeListener {
	final AddressAddActivity activity;

	AddressFocusListener(AddressAddActivity agentClass) {
		this.activity = agentClass;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.cityEdit.setInputType(0);
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.cityEdit.getWindowToken(), 0);
			activity.selectCityView.setVisibility(View.VISIBLE);
		} else {
			activity.selectCityView.setVisibility(View.GONE);
		}
	}
}

/*
 * Focus handler for the city field that swaps the soft keyboard for the activity's region picker:
 * gaining focus hides the keyboard and shows selectCityView, and losing focus hides the picker.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AddressFocusListener implements View.OnFocusChangeListener {
	final AddressAddActivity activity;

	AddressFocusListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// TYPE_NULL is set on every focus change so no keyboard opens for this field.
		activity.cityEdit.setInputType(InputType.TYPE_NULL);
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.cityEdit.getWindowToken(), 0);
			activity.selectCityView.setVisibility(View.VISIBLE);
			// 新地址：滚轮一出现，其当前的省市区即为所选
			if (TextUtils.isEmpty(activity.address.getProvince())) {
				activity.onChanged(null, 0, 0);
			}
		} else {
			activity.selectCityView.setVisibility(View.GONE);
		}
	}
}

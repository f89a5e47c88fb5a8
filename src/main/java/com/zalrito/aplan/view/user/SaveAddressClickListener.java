/*
 * Validates the address form and, when every check passes, copies the fields into the activity's
 * AddressModel and saves it on a background SaveAddressTask.
 */
package com.zalrito.aplan.view.user;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.AddressModel;
import com.zalrito.aplan.util.DateUtils;

final class SaveAddressClickListener implements View.OnClickListener {
	final AddressAddActivity activity;

	SaveAddressClickListener(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String name = activity.nameEdit.getText().toString().trim();
		String mobile = activity.phoneEdit.getText().toString().trim();
		String address = activity.addressEdit.getText().toString().trim();
		// Checks run in a fixed order and stop at the first failure with one toast: name, mobile
		// present, mobile format, street address, then region.
		if (TextUtils.isEmpty(name)) {
			activity.showToast(R.string.user_address_add_name_empty);
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			activity.showToast(R.string.user_address_add_mobile_empty);
			return;
		}
		if (!DateUtils.isPhoneNumber(mobile)) {
			activity.showToast(R.string.user_register_phone_error);
			return;
		}
		if (TextUtils.isEmpty(address)) {
			activity.showToast(R.string.user_address_add_address_empty);
			return;
		}
		// The region is not a typed field; it is checked on activity.address itself.
		if (TextUtils.isEmpty(activity.address.getProvince())) {
			activity.showToast(R.string.user_address_add_area_empty);
			return;
		}
		// Fields are written only after all checks pass, so a rejected form leaves the model
		// unchanged.
		activity.address.setName(name);
		activity.address.setMobile(mobile);
		activity.address.setAddress(address);
		// The activity is passed twice: once held directly for the button and the service call,
		// once behind a weak reference for the result.
		new SaveAddressTask(activity, activity).execute(new AddressModel[]{activity.address});
	}
}

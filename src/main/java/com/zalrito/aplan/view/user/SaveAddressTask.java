/*
 * Background save of one address: onPreExecute disables and relabels the save button,
 * doInBackground sends the first argument to AccountService.updateAddress, and onPostExecute hands
 * the AppGetUserInfoResult to handleUserInfoResult if the activity can still be reached.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.AddressModel;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

import java.lang.ref.WeakReference;

final class SaveAddressTask extends AsyncTask {
	final AddressAddActivity activity;
	WeakReference<AddressAddActivity> activityRef;
	
	@Override
	protected final Object doInBackground(Object ... args) {
		// The varargs array is the AddressModel[] the caller built, so the cast holds; only the
		// first element is saved.
		AddressModel[] addresses = (AddressModel[]) args;
		return AccountService.getInstance(activity).updateAddress(addresses[0]);
	}

	@Override
	protected final void onPostExecute(Object o) {
		AppGetUserInfoResult result = (AppGetUserInfoResult) o;
		// Through the weak reference, the callback is skipped if the activity has been collected.
		AddressAddActivity addressAddActivity = activityRef.get();
		if (addressAddActivity != null) {
			addressAddActivity.handleUserInfoResult(result);
		}
	}
	
	public SaveAddressTask(AddressAddActivity activity, AddressAddActivity ctx) {
		this.activity = activity;
		activityRef = new WeakReference<AddressAddActivity>(ctx);
	}
	
	@Override
	protected final void onPreExecute() {
		activity.addButton.setText(activity.getString(R.string.user_address_add_save_wait));
		activity.addButton.setEnabled(false);
		activity.addButton.setBackgroundResource(R.drawable.circle_button_green_bg_disable);
		super.onPreExecute();
	}
}

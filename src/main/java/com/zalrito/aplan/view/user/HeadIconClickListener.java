/*
 * Opens SelectHeadIconImageActivity limited to one image and marked as started from the account
 * manager, then applies the activity's transition override; startActivity is used, so no result
 * returns here.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.view.View;

final class HeadIconClickListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	HeadIconClickListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SelectHeadIconImageActivity.class);
		intent.putExtra("KEY_MAX_IMAGE_SELECT", 1);
		intent.putExtra("KEY_IS_FROM_USER_MANAGER", true);
		activity.startActivity(intent);
		activity.overridePendingTransition();
	}
}

/*
 * Opens NickNameActivity with the current name under "nick_name_flag"; activity.userInfo must be
 * set before a tap, or getName() throws.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class NickNameClickListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	NickNameClickListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, NickNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("nick_name_flag", activity.userInfo.getName());
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition();
	}
}

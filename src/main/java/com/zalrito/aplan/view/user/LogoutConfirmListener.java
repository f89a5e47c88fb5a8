/*
 * Performs the confirmed logout: clears account state through AccountService, returns to
 * UserCenterActivity, and finishes the account screen.
 */
package com.zalrito.aplan.view.user;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener owner;

	LogoutConfirmListener(LogoutClickListener logoutclicklistener) {
		this.owner = logoutclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which) {
		AccountService instance = AccountService.getInstance(owner.activity);
		// 退出登录
		instance.logout();

		Intent intent = new Intent(owner.activity, UserCenterActivity.class);
		// CLEAR_TOP drops activities above an existing UserCenterActivity in the task, so back
		// does not return to account screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.activity.startActivity(intent);
		owner.activity.overridePendingTransition();
		owner.activity.finish();
	}
}

/*
 * Opens AccountManagerActivity and passes the user center's current userInfo as a Serializable
 * extra under userinfo_flag, the key UserCenterReceiver reads back.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * “账户”按钮的点击时间处理器
 *
 */
final class UserCenterAccountListener implements View.OnClickListener {

	final UserCenterActivity activity;
	UserCenterAccountListener(UserCenterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AccountManagerActivity.class);
		Bundle b = new Bundle();
		// A null userInfo is passed as it is, so the opened screen must handle it.
		b.putSerializable("userinfo_flag", activity.userInfo);
		intent.putExtras(b);
		activity.startActivity(intent);
		activity.overridePendingTransition();
	}

}

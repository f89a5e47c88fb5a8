/*
 * Shows a confirmation dialog before logging out; only the positive button acts, through
 * LogoutConfirmListener, and the negative button has no listener and just dismisses.
 */
package com.zalrito.aplan.view.user;

import android.app.AlertDialog;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	LogoutClickListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final  void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确认退出吗")
				.setPositiveButton("确定", new LogoutConfirmListener(
						LogoutClickListener.this))
				.setNegativeButton("取消", null).show();
	}
}

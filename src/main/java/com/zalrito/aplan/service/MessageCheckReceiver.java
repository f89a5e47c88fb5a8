/*
 * Starts a new CheckMessageTask for each broadcast received, but only when AccountService reports
 * a logged-in user; otherwise the broadcast is ignored.
 */
package com.zalrito.aplan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrito.aplan.view.main.CheckMessageTask;
import com.zalrito.aplan.view.user.AccountService;

/**
 * 收取消息闹钟：MessageCheckScheduler 的广播到来时，为已登录用户检查新消息
 */
public final class MessageCheckReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AccountService.getInstance(context).isLoggedIn()) {
			new CheckMessageTask().execute();
		}
	}
}

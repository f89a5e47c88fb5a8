/*
 * Refreshes the account screen's nickname and avatar from a UserInfoModel broadcast under
 * "userinfo_flag".
 */
package com.zalrito.aplan.view.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrito.aplan.model.apimodel.UserInfoModel;

final class UserInfoReceiver extends BroadcastReceiver {
	final AccountManagerActivity activity;

	UserInfoReceiver(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// A bundle without that key sets userInfo to null; with no extras at all, the previous
			// userInfo is kept and redrawn.
			activity.userInfo = (UserInfoModel) bundle
					.getSerializable("userinfo_flag");
		}
		if (activity.userInfo != null) {
			activity.nicknameText.setText(activity.userInfo.getName());
			// The avatar loads only for a non-empty URL, so an empty one leaves the current image
			// in place.
			if (!TextUtils.isEmpty(activity.userInfo.getAvatar_url())) {
				activity.loadAvatar(activity.userInfo.getAvatar_url(),
						activity.avatarView);
			}
		}
	}
}

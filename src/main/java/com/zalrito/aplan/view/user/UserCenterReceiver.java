/*
 * Broadcast receiver for the user center. A new_message_action intent triggers showNewMessage; any
 * other action refreshes the nickname and avatar from the intent's userinfo_flag extra.
 */
package com.zalrito.aplan.view.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrito.aplan.model.apimodel.UserInfoModel;

final class UserCenterReceiver extends BroadcastReceiver {
	final UserCenterActivity activity;
	UserCenterReceiver(UserCenterActivity a){
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if("new_message_action".equals(intent.getAction())){
			UserCenterActivity.showNewMessage(activity);
		}
		else{
			Bundle b = intent.getExtras();
			// Without extras, the current userInfo is kept and shown again. With extras but no
			// userinfo_flag entry, userInfo becomes null and the views are left unchanged.
			if(b != null){
				activity.userInfo= (UserInfoModel) b.getSerializable("userinfo_flag");
			}
			if(activity.userInfo != null){
				activity.nicknameView.setText(activity.userInfo.getName());
				// The avatar is reloaded only for a non-empty URL, so an empty one leaves the
				// previous image in place.
				if(!TextUtils.isEmpty(activity.userInfo.getAvatar_url())){
					activity.loadAvatar(activity.userInfo.getAvatar_url(), activity.avatarView);
				}
			}
		}
	}
}

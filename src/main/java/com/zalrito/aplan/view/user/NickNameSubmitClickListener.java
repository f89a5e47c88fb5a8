/*
 * Checks the trimmed nickname and, only when it is valid and the network is available, starts a
 * NickNameUpdateTask. Otherwise it shows a toast.
 */
package com.zalrito.aplan.view.user;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.NetworkUtils;

final class NickNameSubmitClickListener implements View.OnClickListener {

	final NickNameActivity activity;
	
	NickNameSubmitClickListener(
			NickNameActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		// 检测输入是否符合格式
		String nickname = activity.nickNameEdit.getText().toString().trim();
		// The pattern allows only ideographs in the shown CJK range, ASCII letters, digits,
		// underscore and hyphen, one or more of them. For example, "ab_1" passes and "a b" fails
		// on its space.
		if (TextUtils.isEmpty(nickname)) {
			activity.showToast(R.string.user_new_nickname_empty);
		} else if (!nickname.matches("^[\u4e00-\u9fa5A-Za-z0-9_-]+$"))
		{
			activity.showToast(R.string.user_new_nickname_allow);
		} 
		else {
			// 判断网络是否可用
			if (NetworkUtils.isNetworkAvailable(activity)) {
				// The trimmed nickname becomes params[0] of the task.
				new NickNameUpdateTask(
						activity, activity)
				.execute(new String[] { nickname });
			} else {
				activity.showToast(R.string.net_error);
			}
		}
	}

}

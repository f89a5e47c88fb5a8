/*
 * Opens UserAgreementActivity from the register screen. It then calls RegisterActivity's
 * no-argument overridePendingTransition right after startActivity, the point where a transition
 * override applies.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.view.View;

/**
 * 用户协议阅读点击监听
 *
 */
final class UserAgreementClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	UserAgreementClickListener(RegisterActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,UserAgreementActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition();
	}

}

/*
 * Long-click listener built with a UserAgreementActivity. Returning true consumes every long
 * press, so no default long-press handling runs.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class UserAgreementLongClickListener implements View.OnLongClickListener {
  final UserAgreementActivity activity;
  UserAgreementLongClickListener(UserAgreementActivity a){
  	activity = a;
  }
	@Override
	public boolean onLongClick(View v) {
		//屏蔽长按
		return true;
	}

}

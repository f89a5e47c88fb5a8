/*
 * Click handler that forwards every tap on its view to the account manager activity's back()
 * method.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class AccountBackClickListener implements View.OnClickListener {
	final AccountManagerActivity activity;

	AccountBackClickListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.back();
	}
}

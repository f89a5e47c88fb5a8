/*
 * Forwards a click on the nickname screen's back control to NickNameActivity.back.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class NickNameBackClickListener implements View.OnClickListener {

	final NickNameActivity activity;
	
	NickNameBackClickListener(
			NickNameActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		activity.back();
	}

}

/*
 * Forwards a click on the message list screen's back control to MessageListActivity.back.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {

	final MessageListActivity activity;
	
	MessageBackClickListener(
			MessageListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
    	activity.back();
    }

}

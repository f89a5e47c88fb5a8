/*
 * Forwards a click to AboutUsActivity.checkUpdate, passing the activity this listener was built
 * with.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {

	final AboutUsActivity activity;
	
	AboutUsClickListener(
			AboutUsActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		AboutUsActivity.checkUpdate(activity); // 检查更新
	}

}

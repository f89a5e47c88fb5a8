/*
 * Each click builds a fresh CacheCleaner on the SettingActivity and calls startClear; no cleaner
 * is kept between clicks.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

import com.zalrito.aplan.util.CacheCleaner;

final class SettingCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingCacheClickListener(SettingActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		CacheCleaner cleaner = new CacheCleaner(activity);
		cleaner.startClear();
		
	}

}

/*
 * Copies the switch state into the activity's settings debug mode on every change: checked sets it
 * true, unchecked sets it false.
 */
package com.zalrito.aplan.view.user;

import android.widget.CompoundButton;

final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	SettingCheckedListener(SettingActivity a){
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.settings.setDebugMode(true);
		}
		else{
			activity.settings.setDebugMode(false);
		}

	}

}

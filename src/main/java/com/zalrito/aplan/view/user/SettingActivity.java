/*
 * Settings screen with a green header and a back button, a test-environment switch and a
 * clear-cache row. The switch starts checked when RootSettings reports debug mode. Changes to the
 * switch go to SettingCheckedListener and taps on the cache row go to SettingCacheClickListener;
 * both receive this activity.
 */
package com.zalrito.aplan.view.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.components.switchbutton.SwitchButton;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

	RootSettings settings;
    private View headerView;
	private SwitchButton testEnvSwitch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		settings = RootSettings.getInstance(this);
	    headerView = findViewById(R.id.header_content_view);
	    headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_setting));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new SettingBackListener(this));
	    testEnvSwitch = (SwitchButton) findViewById(R.id.setting_test_environment);
		if (settings.isDebugMode()) {
			// The state is set before the listener is attached, so this initial value never
			// reaches SettingCheckedListener.
			testEnvSwitch.setChecked(true);
		}
	    testEnvSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this));
	    findViewById(R.id.setting_clear_cache).setOnClickListener(new SettingCacheClickListener(this));
	}
		
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}

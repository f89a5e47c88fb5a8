/*
 * Splash screen that prepares app-wide settings and then moves on to MainActivity. onCreate sets
 * the analytics channel, records the app open, and turns debug mode off on non-debuggable builds.
 * On a launch where the "shortcut" preference is not yet true, it also installs a launcher
 * shortcut. It then shows LogoView and posts a LogoStartupTask to run 1.5 seconds later; that task
 * calls goToMain. If the last check time is at least an hour old, it also starts update and
 * message checks in the background.
 */
package com.zalrito.aplan.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.util.ChannelReader;
import com.zalrito.aplan.view.main.AppUpdateTask;
import com.zalrito.aplan.view.main.CheckMessageTask;
import com.zalrito.aplan.view.main.MainActivity;
import com.zalrito.aplan.view.user.AccountService;
import com.umeng.analytics.AnalyticsConfig;

public class LogoActivity extends BaseActivity {

	LogoView logoView = null;
	RootSettings settings;

	/**
	 * 1000 * 60 * 60 = 3,600,000 ms.
	 */
	private final long refreshIntervalMs = 1000L * 60 * 60; // 1 hours
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){	
		// Set before super.onCreate so the flag is already false when BaseActivity's onCreate
		// runs.
		isNeedSwipBack = false;
		super.onCreate(savedInstanceState);
		
		// A null or empty channel from the package falls back to AppConfig.channel, so analytics
		// always gets a channel.
		if (!TextUtils.isEmpty(ChannelReader.getChannel(this))) {
			AnalyticsConfig.setChannel(ChannelReader.getChannel(this));
		}else {
			AnalyticsConfig.setChannel(AppConfig.channel);
		}
		// 根据dco是否是debug版本，设置各项debug相关参数
		settings = RootSettings.getInstance(this);
		settings.recordAppOpen();
		// Debug mode is only ever switched off here; a debuggable build keeps whatever mode is
		// stored.
		if(!AppUtils.isDebuggable(this)){
			settings.setDebugMode(false);
		}
		
		//判断是否生成快捷方式
		BoxPreferences.getInstance(this);
		boolean ifCreateShortcut = BoxPreferences.containsValueInList("shortcut",
				"true");

		// Once both broadcasts are sent, the flag is saved as "true", so later launches skip this
		// block.
		if (!ifCreateShortcut) {
			// 先删除已有的快捷方式
			Intent shortcut = new Intent(
					"com.android.launcher.action.INTENT_ACTION_UNINSTALL_SHORTCUT");

			// 快捷方式名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName("com.zalrito.aplan",
					"com.zalrito.aplan.view.LogoActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			// The uninstall broadcast goes out before the install one to remove any shortcut with
			// this name first.
			sendBroadcast(shortcut);

			// 创建快捷方式
			Intent installIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			installIntent.putExtra("duplicate", false); // 是否允许重复 false 为不允许

			String name = getString(R.string.app_name).trim(); // 存储在桌面上的快捷方式名字

			installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

			Parcelable iconRes = Intent.ShortcutIconResource
					.fromContext(getApplicationContext(), R.drawable.icon); // 这个是快捷方式中显示的图片,
																	// 传递的必须在Android中实际存在的图片
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			Intent myIntent = new Intent(getApplicationContext(),
					LogoActivity.class); // 设置快捷方式要执行的类

			myIntent.setAction("android.intent.action.MAIN");
			myIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			myIntent.addCategory("android.intent.category.LAUNCHER");
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent); // 把这个类存储到快捷方式里面

			sendBroadcast(installIntent);
			
			BoxPreferences.getInstance(this);
			BoxPreferences.saveString("shortcut", "true");
			
		}
		
		//app首页
		logoView = new LogoView(this);
		setContentView(logoView);
		// View.postDelayed runs the task on the UI thread 1500 ms later.
		logoView.postDelayed(new LogoStartupTask(this), 1500);
		
		//暂定60分钟进行一次检测
		// 从上次记录时间开始，检查更新
		long lastCheckMsgTime = settings.getLastCheckMsgTime();
		// Example: a check 30 minutes ago gives 1,800,000 < 3,600,000, so no update task starts.
		if((System.currentTimeMillis() - lastCheckMsgTime) >= refreshIntervalMs){ 
			new AppUpdateTask().execute(new String[] {});
		}
		
		// Message checks run only for a logged-in account and use the same last-check time and
		// interval.
		if(AccountService.getInstance(this).isLoggedIn()){
			if((System.currentTimeMillis() - settings.getLastCheckMsgTime()) >= refreshIntervalMs){ 
				new CheckMessageTask().execute(new String[] {});
			}
		}
		
	}
	
	/**
	 * Called by LogoStartupTask; finish() removes the splash so Back from MainActivity does not
	 * return here.
	 */
	public final void goToMain(){
		Intent wi = new Intent();
		wi.setClass(this, MainActivity.class);
		startActivity(wi);
		this.finish();
		overridePendingTransition();
	}
	
}

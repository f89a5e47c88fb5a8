package com.zalrito.aplan.view;

import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.util.ThreadPoolManager;
import com.zalrito.aplan.view.update.CheckAppVersionTask;

/**
 * Posted to the UI thread by LogoActivity; runs the startup checks, then leaves the splash.
 */
final class LogoStartupTask implements Runnable {
	final LogoActivity activity;

	LogoStartupTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Back pressed during the splash: the app was left, so nothing starts.
		if (this.activity.isFinishing()) {
			return;
		}
		// 重置启动检查标志
		BoxPreferences.getInstance(this.activity);
		BoxPreferences.setStartCheck(false);
		
		// 检查更新
		new CheckAppVersionTask(this.activity).execute(new String[0]);
		// The likes commit goes to the thread pool, so it stays off the UI thread.
		ThreadPoolManager.getInstance().execute(new LikesCommitTask(this));
		// 页面跳转到main
		this.activity.goToMain();
	}
}

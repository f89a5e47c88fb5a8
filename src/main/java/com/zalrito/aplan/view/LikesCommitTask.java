/*
 * Runnable that commits likes through AppService; LogoStartupTask hands it to ThreadPoolManager
 * during startup.
 */
package com.zalrito.aplan.view;

import com.zalrito.aplan.model.appresult.AppService;

final class LikesCommitTask implements Runnable {
	final LogoStartupTask startupTask;

	LikesCommitTask(LogoStartupTask t) {
		this.startupTask = t;
	}

	@Override
	public final void run() {
		// 点赞提交
		AppService.getInstance().commitLikes();
	}
}

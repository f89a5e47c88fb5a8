/*
 * Copies a view's current height and width into AppConfig's screen size fields when run, and does
 * nothing for a null view.
 */
package com.zalrito.aplan.view.main;

import android.view.View;

import com.zalrito.aplan.config.AppConfig;

/**
 * 记录视图尺寸的任务
 * 
 */
final class ViewSizeRecorder implements Runnable {

	private final View view;
	final MainActivity activity;
	
	ViewSizeRecorder(MainActivity mainActivity, View currentView) {
		this.activity = mainActivity;
		this.view = currentView;
	}

	@Override
	public final void run() {
		if (this.view != null) {
			// Both values are 0 if the view has not been laid out yet.
			AppConfig.screenHeight = this.view.getHeight();
			AppConfig.screenWidth = this.view.getWidth();
		}
	}

}

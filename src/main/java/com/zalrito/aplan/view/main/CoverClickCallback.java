package com.zalrito.aplan.view.main;

import com.zalrito.aplan.model.apimodel.ActivityModel;

/**
 * 大图区域的点击响应监听器
 * 
 */
public interface CoverClickCallback {

	/**
	 * 点击大图后执行的逻辑
	 */
	void onActivityClick(ActivityModel activity);
}

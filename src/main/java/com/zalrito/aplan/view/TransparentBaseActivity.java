/*
 * Base activity with swipe-back off and a transparent window background, both set before
 * BaseActivity's onCreate.
 */
package com.zalrito.aplan.view;

import android.os.Bundle;

import com.zalrito.aplan.BaseActivity;

public class TransparentBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不需要滑动返回
		isNeedSwipBack = false;
		// 设置透明背景
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		super.onCreate(savedInstanceState);
	}
}

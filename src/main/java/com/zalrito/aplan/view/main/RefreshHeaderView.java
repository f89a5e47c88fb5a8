/*
 * Spins the header refresh button: startRefresh runs an endless full turn every second about the
 * view's centre, and stopRefresh clears it.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

/**
 * 首页头部的刷新按钮，加载分类时转动。
 */
public class RefreshHeaderView extends TextView {

	public RefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void startRefresh() {
		// Both pivots are 0.5 of the view's own size, which puts them at its centre.
		RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(1000L);
		spin.setRepeatCount(Animation.INFINITE);
		// A linear interpolator keeps the speed even, with no easing at each repeat.
		spin.setInterpolator(new LinearInterpolator());
		startAnimation(spin);
	}

	final void stopRefresh() {
		clearAnimation();
	}
}

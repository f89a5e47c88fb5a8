package com.zalrito.aplan.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layout a screen's content is moved into, between the window's decor and the content.
 */
public class SwipeBackLayout extends FrameLayout {

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child holds the screen's whole content. It must leave the decor before
		// addView, since a view can have only one parent.
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}
}

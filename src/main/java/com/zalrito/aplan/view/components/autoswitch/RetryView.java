/*
 * Fallback page that AutoSwitchView shows for an empty adapter: a centred vertical stack of a
 * failure message above a retry image whose taps go to RetryClickListener. Building one also calls
 * enableAutoSwitching on the owner.
 */
package com.zalrito.aplan.view.components.autoswitch;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.aplan.R;

final class RetryView extends LinearLayout {
	final AutoSwitchView owner;

	public RetryView(AutoSwitchView switchView, Context context) {
		super(context);
		this.owner = switchView;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getContext().getResources().getColor(R.color.weibo_item_pressed));
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.global_loading_retry);
		imageView.setOnClickListener(new RetryClickListener(this));
		TextView textView = new TextView(getContext());
		textView.setText(R.string.box_promote_fail_msg);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already converted to pixels, is
		// used as is.
		textView.setTextSize(0, getResources().getDimension(R.dimen.zaker_small_text_size));
		textView.setTextColor(getResources().getColor(R.color.topic_section_text_color));
		addView(textView, LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.zaker_tab_height));
		addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		switchView.enableAutoSwitching();
	}
}

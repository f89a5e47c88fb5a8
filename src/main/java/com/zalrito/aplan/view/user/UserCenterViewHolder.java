/*
 * Holds one user center cell's views and sizes the cell once, when it is created. bind fills it
 * from a map with text and image entries and shows the notice point only where the rule allows.
 */
package com.zalrito.aplan.view.user;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;

import java.util.Map;

public final class UserCenterViewHolder {

	public UserCenterViewHolder(UserCenterAdapter adapter, View rowView) 
	{
		this.adapter = adapter;
		imageView = (ImageView) rowView.findViewById(R.id.grid_item_image);
		textView = (TextView) rowView.findViewById(R.id.grid_item_text);
		noticePoint = rowView.findViewById(R.id.grid_msg_notice_point);
		mainLayout = (RelativeLayout) rowView.findViewById(R.id.grid_item_main);
		// Both dimensions start as fill parent before the height is replaced below.
		@SuppressWarnings("deprecation")
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.FILL_PARENT));
		// This uses integer division. For example, a width of 1080 gives a height of 359, and so
		// does 1081.
		params.height = AppConfig.screenWidth / 3 - 1;
		mainLayout.setLayoutParams(params);
	}

	final UserCenterAdapter adapter;
	private ImageView imageView;
	private TextView textView;
	private View noticePoint;
	private RelativeLayout mainLayout;

	public final void bind(Map<String, Object> data, int position) {
		// Only the cell at position 2 shows the notice point, and only in edit mode. Every other
		// case hides it, so a recycled cell does not keep it.
		if (position == 2 && adapter.editMode) {
			noticePoint.setVisibility(View.VISIBLE);
		} else {
			noticePoint.setVisibility(View.GONE);
		}
		// The text entry must be non-null, or toString throws.
		textView.setText(data.get("text").toString());
		// The image entry must be an int resource id or its string form, or parseInt throws
		// NumberFormatException.
		imageView
				.setImageResource(Integer.parseInt(data.get("image").toString()));
	}
}

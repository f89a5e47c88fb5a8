/*
 * Holds fixed resource ids for the colours and backgrounds of the weather header, list items and
 * divider, set as public mutable fields on each new instance.
 */
package com.zalrito.aplan.view.city;

import android.content.Context;

import com.zalrito.aplan.R;

public class CitySkinUtil {
	public int weatherHeaderTextColor = R.color.common_color_black;
	public int weatherHeaderBg = R.color.channellist_item_parent_title_bgcolor;

	public int weatherItemTitleColor = R.color.common_color_black;
	public int weatherItemBg = R.drawable.zaker_item_selector;

	public int weatherDividerColor = R.color.zaker_list_divider_color;

	public CitySkinUtil(Context context) {
	}
}

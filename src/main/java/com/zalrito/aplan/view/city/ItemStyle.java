/*
 * Resource IDs, not resolved colors; the adapters resolve text colors via getColor and set
 * backgrounds by resource ID.
 */
package com.zalrito.aplan.view.city;

import com.zalrito.aplan.R;

public final class ItemStyle
{
  public int headerTextColor = R.color.common_color_black;
  public int headerBackground = R.color.channellist_item_parent_title_bgcolor;
  public int itemTextColor = R.color.common_color_black;
  public int itemBackground = R.drawable.zaker_item_selector;
  public int itemDividerColor = R.color.zaker_list_divider_color;
}

/*
 * Groups the root, content, divider, icon and name views of one CitySearchAdapter row, with a back
 * reference to the adapter, so all of a row's views stay together.
 */
package com.zalrito.aplan.view.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CityViewHolder
{
    final CitySearchAdapter adapter;
    public View dividerView;
    public View contentView;
    public View rootView;
    public ImageView iconView;
    public TextView nameView;

    CityViewHolder(CitySearchAdapter adapter)
    {
        this.adapter = adapter;
    }
}

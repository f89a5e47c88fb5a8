package com.zalrito.aplan.view.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CityViewHolder
{
    final CitySearchAdapter adapter;
    public View bottomView;
    public View contentView;
    public View headerView;
    public ImageView iconView;
    public TextView nameView;

    CityViewHolder(CitySearchAdapter adapter)
    {
        this.adapter = adapter;
    }
}

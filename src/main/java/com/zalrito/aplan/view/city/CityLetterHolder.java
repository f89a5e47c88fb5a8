package com.zalrito.aplan.view.city;

import android.widget.TextView;

final class CityLetterHolder
{
    final CitySearchAdapter adapter;
    public TextView nameView;

    private CityLetterHolder(CitySearchAdapter citysearchadapter)
    {
        adapter = citysearchadapter;
    }

    CityLetterHolder(CitySearchAdapter citysearchadapter, byte byte0)
    {
        this(citysearchadapter);
    }
}

/*
 * Holds the name TextView of a CitySearchAdapter row, together with a back reference to that
 * adapter.
 */
package com.zalrito.aplan.view.city;

import android.widget.TextView;

final class CityLetterHolder
{
    final CitySearchAdapter adapter;
    public TextView nameView;

    CityLetterHolder(CitySearchAdapter adapter)
    {
        this.adapter = adapter;
    }
}

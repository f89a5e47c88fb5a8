package com.zalrito.aplan.view.city;

import android.util.Log;
import android.widget.Filter;

import com.zalrito.aplan.model.apimodel.CityModel;

import java.util.ArrayList;
import java.util.Iterator;

final class CityFilter extends Filter
{
    final CitySearchAdapter adapter;

    CityFilter(CitySearchAdapter citysearchadapter)
    {
        super();
        adapter = citysearchadapter;
    }

    protected final void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        adapter.filteredCities = (ArrayList)filterresults.values;
        Log.e("publishResults", (new StringBuilder("mResultCities:")).append(adapter.filteredCities.size()).toString());
        Log.e("publishResults", (new StringBuilder("mResultCities:")).append(filterresults.count).toString());
        if(filterresults.count > 0)
        {
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            adapter.notifyDataSetInvalidated();
            return;
        }
    }

    protected final android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        String query = charsequence.toString().toLowerCase();
        android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
        ArrayList arraylist = new ArrayList();
        if(adapter.cities != null && adapter.cities.size() != 0)
        {
            // Keep cities whose index letter or name contains the query
            for(Iterator iterator = adapter.cities.iterator(); iterator.hasNext();)
            {
                CityModel citymodel = (CityModel)iterator.next();
                if(citymodel.getLetter().toLowerCase().indexOf(query) >= 0 || citymodel.getName().toLowerCase().indexOf(query) >= 0)
                    arraylist.add(citymodel);
            }
        }
        filterresults.values = arraylist;
        filterresults.count = arraylist.size();
        return filterresults;
    }
}

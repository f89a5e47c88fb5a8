/*
 * Filters the adapter's city list and writes the matches back into the same adapter. Under the
 * usual Filter contract, performFiltering runs off the UI thread: it reads adapter.cities and
 * builds a fresh list of matches. publishResults then runs on the UI thread, replaces
 * adapter.filteredCities with that list and tells the adapter either to redraw or to invalidate.
 */
package com.zalrito.aplan.view.city;

import android.util.Log;
import android.widget.Filter;

import com.zalrito.aplan.model.apimodel.CityModel;

import java.util.ArrayList;
import java.util.Iterator;

final class CityFilter extends Filter
{
    final CitySearchAdapter adapter;

    CityFilter(CitySearchAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    protected final void publishResults(CharSequence constraint, FilterResults results)
    {
        adapter.filteredCities = (ArrayList)results.values;
        Log.e("publishResults", "mResultCities:" + adapter.filteredCities.size());
        Log.e("publishResults", "mResultCities:" + results.count);
        // Zero matches invalidate the list instead of only signalling a change.
        if(results.count > 0)
        {
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            adapter.notifyDataSetInvalidated();
            return;
        }
    }

    protected final FilterResults performFiltering(CharSequence constraint)
    {
        // Lowercasing both the query and each candidate makes the match case-insensitive.
        String query = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        ArrayList matches = new ArrayList();
        // A null or empty source list gives an empty result with count 0, which publishResults
        // treats as no data.
        if(adapter.cities != null && adapter.cities.size() != 0)
        {
            // Keep cities whose index letter or name contains the query
            for(Iterator iterator = adapter.cities.iterator(); iterator.hasNext();)
            {
                CityModel city = (CityModel)iterator.next();
                // For the query "be", a city whose name is "Beijing" matches through its name. An
                // empty query matches every city, because indexOf("") returns 0.
                if(city.getLetter().toLowerCase().indexOf(query) >= 0 || city.getName().toLowerCase().indexOf(query) >= 0)
                    matches.add(city);
            }
        }
        results.values = matches;
        results.count = matches.size();
        return results;
    }
}

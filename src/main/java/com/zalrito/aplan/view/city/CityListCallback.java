/*
 * Called by CityInfoTask on the UI thread with the city list, possibly null.
 */
package com.zalrito.aplan.view.city;

import com.zalrito.aplan.model.appresult.CityListResult;

public interface CityListCallback
{
    public abstract void onCityListLoaded(CityListResult result);
}

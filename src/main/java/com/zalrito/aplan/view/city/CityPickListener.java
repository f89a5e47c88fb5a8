/*
 * Notified with the city the user taps in either city list.
 */
package com.zalrito.aplan.view.city;

import com.zalrito.aplan.model.apimodel.CityModel;

public interface CityPickListener
{
    public abstract void onCityPicked(CityModel city);
}

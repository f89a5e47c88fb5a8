/*
 * Row click handler made by CityGroupAdapter for one city; it reads the adapter's pickListener at
 * click time and does nothing when none is set.
 */
package com.zalrito.aplan.view.city;

import android.view.View;

import com.zalrito.aplan.model.apimodel.CityModel;

final class CityItemClickListener
  implements View.OnClickListener
{
  final CityGroupAdapter adapter;
  private final CityModel city;

  CityItemClickListener(CityGroupAdapter adapter, CityModel city)
  {
    this.adapter = adapter;
    this.city = city;
  }

  public final void onClick(View view)
  {
    if (this.adapter.pickListener != null)
      this.adapter.pickListener.onCityPicked(this.city);
  }
}

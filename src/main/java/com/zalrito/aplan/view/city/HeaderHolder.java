package com.zalrito.aplan.view.city;

import android.widget.TextView;

/**
 * Caches the title view of a recycled section header.
 */
final class HeaderHolder
{
  final CityGroupAdapter adapter;
  public TextView titleView;

  private HeaderHolder(CityGroupAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * Package-level constructor around the private one. The byte is not used.
   */
  HeaderHolder(CityGroupAdapter adapter, byte b)
  {
    this(adapter);
  }
}

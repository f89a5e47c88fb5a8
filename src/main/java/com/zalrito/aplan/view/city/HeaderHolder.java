/*
 * Caches the title TextView of a sticky header view, kept as the view's tag.
 */
package com.zalrito.aplan.view.city;

import android.widget.TextView;

final class HeaderHolder
{
  final CityGroupAdapter adapter;
  public TextView titleView;

  HeaderHolder(CityGroupAdapter adapter)
  {
    this.adapter = adapter;
  }
}

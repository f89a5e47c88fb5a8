/*
 * Retry handler on the loading view's error state: it shows loading again, then starts a new city
 * list task.
 */
package com.zalrito.aplan.view.city;

import android.view.View;

final class RetryClickListener
  implements View.OnClickListener
{
  final CityActivity activity;

  RetryClickListener(CityActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.resetLoadingState();
    this.activity.loadCityInfo();
  }
}

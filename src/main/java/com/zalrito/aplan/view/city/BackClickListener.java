/*
 * Click handler for the header back button; each tap calls CityActivity.back(), which also applies
 * the activity's exit transition.
 */
package com.zalrito.aplan.view.city;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final CityActivity activity;

  BackClickListener(CityActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.back();
  }
}

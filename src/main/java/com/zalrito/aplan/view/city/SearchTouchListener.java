/*
 * Hides the soft keyboard whenever the search result list is touched. Returning false leaves the
 * event to the list, so scrolling and row taps still work.
 */
package com.zalrito.aplan.view.city;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener
  implements View.OnTouchListener
{
  final CityActivity activity;

  SearchTouchListener(CityActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.inputManager.hideSoftInputFromWindow(this.activity.viewHolder.searchEditText.getWindowToken(), 0);
    return false;
  }
}

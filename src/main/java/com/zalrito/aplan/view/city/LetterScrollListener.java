/*
 * Maps a letter chosen on the BladeView to its first row through CityActivity.letterPositions and
 * scrolls the full list there. Keys are uppercase initials or "#", and a letter with no entry is
 * ignored.
 */
package com.zalrito.aplan.view.city;

final class LetterScrollListener
  implements LetterSelectListener
{
  final CityActivity activity;

  LetterScrollListener(CityActivity activity)
  {
    this.activity = activity;
  }

  public final void onLetterSelected(String letter)
  {
    Integer position = this.activity.letterPositions.get(letter);
    if (position != null)
      this.activity.viewHolder.cityListView.setSelection(position.intValue());
  }
}

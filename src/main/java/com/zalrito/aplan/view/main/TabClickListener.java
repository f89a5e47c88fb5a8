/*
 * Click handler for one tab of PagerSlidingTabStrip; it moves the strip's pager to the index fixed
 * when the listener was built.
 */
package com.zalrito.aplan.view.main;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    private final int index;

    TabClickListener(final PagerSlidingTabStrip strip, final int index) {
        super();
        this.strip = strip;
        // The tab's position in the strip, the same index as its pager page.
        this.index = index;
    }

    @Override
    public final void onClick(final View param) {
        this.strip.pager.setCurrentItem(this.index);
    }
}

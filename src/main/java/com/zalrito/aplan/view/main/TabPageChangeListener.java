/*
 * Pager listener that drives PagerSlidingTabStrip. Scroll events update its position, offset and
 * scroll, selection updates the tab styles, and the idle state snaps to the current tab. Each
 * handler changes the strip first and then forwards the event.
 */
package com.zalrito.aplan.view.main;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

/**
 * Keeps the tab strip in step with the pager and then forwards every event to pageChangeListener
 * when one is set.
 */
final class TabPageChangeListener implements OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(final PagerSlidingTabStrip strip) {
        super();
        this.strip = strip;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        this.strip.currentPosition = position;
        this.strip.selectedTab = position;
        this.strip.positionOffset = positionOffset;
        View tab = this.strip.tabsContainer.getChildAt(position);
        // Example: a 200 px wide tab with positionOffset 0.25 gives an offset of 50 px passed to
        // scrollToChild.
        int tabWidth = tab.getWidth();
        int offset = (int) (tabWidth * positionOffset);
        PagerSlidingTabStrip.scrollToChild(this.strip, position, offset);
        // Requests a redraw once the position and offset fields have changed.
        this.strip.invalidate();
        if (this.strip.pageChangeListener != null) {
            this.strip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        // The strip lands exactly on the current tab once scrolling settles.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int currentItem = this.strip.pager.getCurrentItem();
            PagerSlidingTabStrip.scrollToChild(this.strip, currentItem, 0);
        }

        if (this.strip.pageChangeListener != null) {
            this.strip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        this.strip.selectedTab = position;
        // Selection only restyles the tabs; scrolling comes from onPageScrolled and from the idle
        // snap.
        this.strip.updateTabStyles();
        if (this.strip.pageChangeListener != null) {
            this.strip.pageChangeListener.onPageSelected(position);
        }
    }
}

/*
 * One-shot layout listener for PagerSlidingTabStrip. On the first global layout it unregisters
 * itself, then copies the pager's current item into the strip's currentPosition and selectedTab.
 * Finally it scrolls the strip to that tab with no offset, so the strip starts on the pager's
 * page.
 */
package com.zalrito.aplan.view.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabLayoutListener(final PagerSlidingTabStrip strip) {
        super();
        this.strip = strip;
    }

    @SuppressLint(value = {"NewApi"}) @Override
    public final void onGlobalLayout() {
        ViewTreeObserver observer;
        // removeOnGlobalLayoutListener exists only from API 16; older versions use
        // removeGlobalOnLayoutListener, and the lint suppression covers the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            observer = this.strip.getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(this);
        } else {
            observer = this.strip.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
        }

        this.strip.currentPosition = this.strip.pager.getCurrentItem();
        this.strip.selectedTab = this.strip.pager.getCurrentItem();
        int position = this.strip.currentPosition;
        PagerSlidingTabStrip.scrollToChild(this.strip, position, 0);
    }
}

/*
 * Keeps the preview's picIndex in step with the pager and refreshes the title; the index is stored
 * before updateTitle so the title reflects the newly selected page. Scroll callbacks are ignored.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.support.v4.view.ViewPager;

final class PreviewPageListener implements ViewPager.OnPageChangeListener {
    final PreviewActivity activity;

    PreviewPageListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.picIndex = position;
        activity.updateTitle();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

/*
 * Holds a grid position fixed at construction and, when run, calls setSelection on the activity's
 * grid so that position scrolls into view.
 */
package com.zalrito.aplan.view.components.selectedimage;

final class ScrollToPositionRunnable implements Runnable {
    final ShowImageActivity activity;

    private final int position;

    ScrollToPositionRunnable(ShowImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.gridView.setSelection(position);
    }
}

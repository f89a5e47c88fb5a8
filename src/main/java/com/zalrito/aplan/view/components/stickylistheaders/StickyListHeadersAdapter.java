package com.zalrito.aplan.view.components.stickylistheaders;

/**
 * The same contract as StickyHeaderAdapter, under the name the older city adapters use.
 */
public interface StickyListHeadersAdapter extends StickyHeaderAdapter {
}

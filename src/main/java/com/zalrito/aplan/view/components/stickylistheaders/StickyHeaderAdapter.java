package com.zalrito.aplan.view.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a StickyListHeadersListView: rows next to each other with the same header id form one
 * section under one header.
 */
public interface StickyHeaderAdapter extends ListAdapter {
    /**
     * position is an item position. A header is asked for with the first item of its section, or
     * with the item under it when pinned.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Only neighbouring items are compared, so equal ids that are apart start separate sections.
     */
    long getHeaderId(int position);
}

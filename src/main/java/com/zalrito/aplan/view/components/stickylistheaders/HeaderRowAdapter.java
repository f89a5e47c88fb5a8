package com.zalrito.aplan.view.components.stickylistheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a StickyListHeadersListView: the wrapped adapter's items, with a header row before
 * the first item and before each item whose header id differs from the one above it.
 */
final class HeaderRowAdapter extends BaseAdapter {
    final StickyHeaderAdapter adapter;
    /**
     * Item index of each row; a header row holds -1 - the index of the first item under it.
     */
    private final List<Integer> rows = new ArrayList<Integer>();

    HeaderRowAdapter(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        buildRows();
        // The rows are rebuilt before this adapter notifies its own list, so the list never reads
        // stale rows.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildRows();
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Example: header ids a, a, b give rows -1, 0, 1, -3, 2. Item 0 always gets a header row; an
     * empty adapter gives no rows.
     */
    private void buildRows() {
        rows.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                rows.add(-1 - i);
            }
            rows.add(i);
        }
    }

    boolean isHeaderRow(int row) {
        // Item rows hold 0 or more and header rows -1 or less, so the sign tells them apart.
        return rows.get(row) < 0;
    }

    /**
     * The item a row shows, or for a header row the first item under it.
     */
    int itemOf(int row) {
        int index = rows.get(row);
        return index < 0 ? -1 - index : index;
    }

    int rowOf(int item) {
        // An item's own row value is never negative, so this never finds a header row. It returns
        // -1 for an item that is not in the rows.
        return rows.indexOf(item);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int row) {
        return isHeaderRow(row) ? null : adapter.getItem(itemOf(row));
    }

    @Override
    public long getItemId(int row) {
        return isHeaderRow(row) ? adapter.getHeaderId(itemOf(row)) : adapter.getItemId(itemOf(row));
    }

    @Override
    public int getViewTypeCount() {
        // Header rows take the extra type, numbered the wrapped adapter's type count, so they are
        // never recycled into item views.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int row) {
        if (isHeaderRow(row)) {
            return adapter.getViewTypeCount();
        }
        return adapter.getItemViewType(itemOf(row));
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        if (isHeaderRow(row)) {
            return adapter.getHeaderView(itemOf(row), convertView, parent);
        }
        return adapter.getView(itemOf(row), convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are never enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int row) {
        return !isHeaderRow(row) && adapter.isEnabled(itemOf(row));
    }
}

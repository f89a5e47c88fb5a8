package com.zalrito.aplan.view.components.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView of a StickyHeaderAdapter. A header row goes before each section, and the header of the
 * section at the top stays pinned there until the next section's header pushes it out.
 */
public class StickyListHeadersListView extends ListView {
    private HeaderRowAdapter rowAdapter;
    private View pinnedHeader;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StickyHeaderAdapter adapter) {
        // A null adapter clears the list.
        rowAdapter = adapter == null ? null : new HeaderRowAdapter(adapter);
        // Dropped so that a view from the old adapter is never passed as convertView to the new
        // one.
        pinnedHeader = null;
        super.setAdapter(rowAdapter);
    }

    /**
     * Takes a position in the adapter's items, not in the list's rows. The first item of a section
     * goes below its header row.
     */
    @Override
    public void setSelection(int position) {
        // Positions outside the items are passed on unchanged, as list rows.
        if (rowAdapter == null || position < 0 || position >= rowAdapter.adapter.getCount()) {
            super.setSelection(position);
            return;
        }
        int row = rowAdapter.rowOf(position);
        int top = 0;
        // Item 0 always follows a header row, so row is at least 1 here. A section's first item is
        // placed one header height down, so the pinned header does not cover it.
        if (rowAdapter.isHeaderRow(row - 1)) {
            // A fresh header view, used only to measure its height.
            top = measureHeader(rowAdapter.adapter.getHeaderView(position, null, this));
        }
        setSelectionFromTop(row, top);
    }

    /**
     * Lays out a header view as wide as the list and returns its height. A header inflated with no
     * parent gets the list's default LayoutParams, which a TextView needs when it is re-bound.
     */
    private int measureHeader(View header) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(generateDefaultLayoutParams());
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT measure with
        // no bound.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The pinned header is never added as a child, so it has to be measured and laid out here
        // before it is drawn.
        header.layout(0, 0, width, header.getMeasuredHeight());
        return header.getMeasuredHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // There is nothing to pin with no rows on screen or when the first visible position is
        // past the rows.
        if (rowAdapter == null || getChildCount() == 0 || first >= rowAdapter.getCount()) {
            return;
        }
        // The same view is passed back as convertView each frame, so it is rebound rather than
        // inflated again.
        pinnedHeader = rowAdapter.adapter.getHeaderView(rowAdapter.itemOf(first), pinnedHeader, this);
        int height = measureHeader(pinnedHeader);

        // The next section's header row pushes the pinned one up.
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount() && first + i < rowAdapter.getCount(); i++) {
            if (rowAdapter.isHeaderRow(first + i)) {
                // Example: a 40 px header with the next header row at 25 draws at -15. min keeps
                // it from ever dropping below the top padding.
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}

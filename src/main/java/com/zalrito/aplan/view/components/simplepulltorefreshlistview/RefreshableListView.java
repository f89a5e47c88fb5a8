package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose only header view is a PullHeaderLayout, so adapter positions are list positions
 * minus 1. Pulling down at the top grows the header; releasing it far enough refreshes.
 */
public class RefreshableListView extends ListView {

    PullHeaderLayout headerLayout;
    OnRefreshListener refreshListener;
    /**
     * A pull starts only after the finger has moved further than this downward.
     */
    private final int touchSlop;
    /**
     * Where the finger was when the header was last 0 high.
     */
    private float lastY;

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds the header; call it once, before setPullStateListener.
     */
    protected final void init() {
        headerLayout = new PullHeaderLayout(getContext(), this);
        addHeaderView(headerLayout, null, false);
    }

    public final void setPullStateListener(PullStateListener listener) {
        headerLayout.pullStateListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    final void scrollToPosition(int position) {
        setSelection(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here too, because a row may take the touch and this list would then see no
            // ACTION_DOWN of its own.
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            int height = headerLayout.getHeaderHeight();
            // No pull while refreshing, when the list is not at its very top, or when the finger
            // moves up with the header hidden. lastY follows the finger so that a later pull
            // measures from here.
            if (headerLayout.refreshing || getFirstVisiblePosition() != 0 || headerLayout.getTop() < 0
                    || (dy < 0 && height == 0)) {
                lastY = ev.getY();
            } else if (height > 0 || dy > touchSlop) {
                if (height == 0) {
                    // The list stops tracking the gesture, so releasing it cannot click a row.
                    headerLayout.onPullBegin();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                }
                // The header grows by half the finger's movement.
                headerLayout.setHeaderHeight((int) (dy / 2));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A cancel settles or collapses the header just as a release does, so a pull taken
            // over by a parent does not leave it half open.
            if (!headerLayout.refreshing && headerLayout.getHeaderHeight() > 0) {
                headerLayout.release();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}

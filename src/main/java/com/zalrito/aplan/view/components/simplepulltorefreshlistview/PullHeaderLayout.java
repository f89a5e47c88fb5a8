package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zalrito.aplan.R;

/**
 * The list's only header: 0 high at rest, it grows while the list is pulled down at the top and
 * holds the refresh_loading spinner.
 */
final class PullHeaderLayout extends FrameLayout {

    static Interpolator interpolator = new CubicEaseOutInterpolator();

    final RefreshableListView content;
    PullStateListener pullStateListener;
    /**
     * Run on a new thread when the height animation ends; null when the animation only collapses.
     */
    Runnable refreshRunnable;
    /**
     * List position scrolled to when the height animation ends, -1 for none.
     */
    int selectPosition = -1;
    /**
     * The height animation starts here and shrinks by heightDelta. Example: released at 200 with a
     * refresh height of 120 gives a delta of 80, settling at 120; below 120 the delta is the whole
     * height, so it ends at 0.
     */
    int startHeight;
    int heightDelta;
    boolean refreshing = false;
    private final int refreshHeight;

    PullHeaderLayout(Context context, RefreshableListView content) {
        super(context);
        this.content = content;
        LayoutInflater.from(context).inflate(R.layout.pull_header, this);
        refreshHeight = getResources().getDimensionPixelSize(R.dimen.pull_header_height);
        // A list header needs AbsListView.LayoutParams. Height 0 keeps it hidden until a pull.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    int getHeaderHeight() {
        return getLayoutParams().height;
    }

    void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A finger moved back above where the pull started gives a negative height, which clamps
        // to 0 and hides the header.
        params.height = Math.max(height, 0);
        setLayoutParams(params);
    }

    void onPullBegin() {
        if (pullStateListener != null) {
            pullStateListener.onPullBegin(this);
        }
    }

    /**
     * A pull released at or past the refresh height settles there and refreshes; a shorter one
     * collapses.
     */
    void release() {
        startHeight = getHeaderHeight();
        if (startHeight >= refreshHeight) {
            heightDelta = startHeight - refreshHeight;
            refreshRunnable = new RefreshTask(content);
            // Set before the animation starts, so RefreshableListView ignores new pulls while it
            // runs and until finishRefresh.
            refreshing = true;
        } else {
            heightDelta = startHeight;
            refreshRunnable = null;
            if (pullStateListener != null) {
                // A short pull ends its pull state now, before the collapse animation runs.
                pullStateListener.onRefreshEnd(this);
            }
        }
        new ScrollCountDownTimer(this, 300).startTimer();
    }

    void onRefreshStarted() {
        if (pullStateListener != null) {
            pullStateListener.onRefreshBegin(this);
        }
    }

    void onSelectionRestored() {
        selectPosition = -1;
    }

    /**
     * Clearing refreshing and the runnable first makes this collapse to 0 without starting another
     * refresh, and lets the next pull begin.
     */
    void finishRefresh() {
        refreshing = false;
        refreshRunnable = null;
        startHeight = getHeaderHeight();
        heightDelta = startHeight;
        new ScrollCountDownTimer(this, 300).startTimer();
        if (pullStateListener != null) {
            pullStateListener.onRefreshEnd(this);
        }
    }
}

/*
 * Scroll callback for the activity list. When scrolling stops, it asks the fragment to check for
 * load-more. On scroll events that report isJustPass, it finds the model at the first visible
 * position, stepping past the promote placeholder, and either shows that model's slide tag or
 * hides the tag when the model has none.
 */
package com.zalrito.aplan.view.main;

import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;

import com.zalrito.aplan.model.apimodel.ActivityModel;

final class ListScrollListener implements ScrollCallback {

    final ActivityListFragment fragment;

    ListScrollListener(final ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStopped(final AbsListView view) {
        this.fragment.checkLoadMore(view);
    }

    @Override
    public final void onScrolled(final boolean isFlingBottom2Top, final boolean isJustPass,
            final int offsetY, final int firstVisiblePosition, final int totalItemCount) {

        Log.e("mylistviewscroll", "isFlingBottom2Top=" + isFlingBottom2Top + ",isJustPass=" + isJustPass + ",offsetY=" + offsetY + ",firstVisiblePosition=" + firstVisiblePosition + ",totalItemCount=" + totalItemCount);

        // All other scroll events leave the tag as it is.
        if (!isJustPass) {
            return;
        }

        Log.e("isJustPass", String.valueOf(isJustPass));
        int position = firstVisiblePosition;
        // Clamps into the adapter's range. Example: with 10 items, a first visible position of 12
        // becomes 9; an empty adapter gives -1 and returns.
        if (position < 0) {
            position = 0;
        } else if (position > this.fragment.adapter.getCount() - 1) {
            position = this.fragment.adapter.getCount() - 1;
            if (position < 0) {
                return;
            }
        }

        ActivityModel dataModel = (ActivityModel) this.fragment.adapter.getItem(position);
        if (dataModel != null) {
            if (ActivityType.PROMOTE.getValue().equals(dataModel.getTpl_cell_style())) {
                // Only one row is skipped, because the placeholder is a single row.
                dataModel = (ActivityModel) this.fragment.adapter.getItem(position + 1);
                position = position + 1;
            }
        }

        if (dataModel == null) {
            return;
        }

        // A non-empty tag replaces the text and slides the tag in; an empty one slides it out.
        if (!TextUtils.isEmpty(dataModel.getSlide_tag())) {
            String slideTag = dataModel.getSlide_tag();
            this.fragment.slideTagView.setText(slideTag);
            this.fragment.showSlideTag();
        } else {
            this.fragment.hideSlideTag();
        }

        Log.e("slide_tag", position + "," + dataModel.getTitle());
    }

}

/*
 * Handles the submit click: a visible folder panel is hidden, but the click still goes on to the
 * limit check rather than stopping there.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;
import android.widget.Toast;

import com.zalrito.aplan.R;

/**
 * Same flow as the confirm listener: hide the panel, then submit only while within the limit.
 */
final class SelectSubmitListener implements View.OnClickListener {
    final ShowImageActivity activity;

    SelectSubmitListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.panel != null && activity.panel.getVisibility() == View.VISIBLE) {
            activity.hidePanel();
        }

        // The limit is inclusive: with canSelectNum 9, a count of 9 submits and 10 shows the
        // toast; with no submitListener set, nothing happens.
        if (activity.selectedCount <= ShowImageActivity.canSelectNum) {
            if (activity.submitListener != null) {
                activity.submitListener.onSubmit(activity);
            }
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.pic_select_num_error, ShowImageActivity.canSelectNum),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;
import android.widget.Toast;

import com.zalrito.aplan.R;

/**
 * Hides an open panel, then submits if the selected count is within the limit.
 */
final class SelectConfirmListener implements View.OnClickListener {
    final ShowImageActivity activity;

    SelectConfirmListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.panel != null && activity.panel.getVisibility() == View.VISIBLE) {
            activity.hidePanel();
        }

        // Over the limit, a toast is shown and nothing is submitted.
        if (activity.selectedCount <= ShowImageActivity.canSelectNum) {
            // With no submit listener set, nothing happens.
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

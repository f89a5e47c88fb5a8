/*
 * Ties an image load to the activity's progress dialog and grid: start shows a loading dialog kept
 * in activity.progressDialog, finish dismisses it and then loads the items, updates the selected
 * count and refreshes the grid, and cancel only dismisses it.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.app.ProgressDialog;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.loader.ImageLoadCallback;

final class LoadingCallback implements ImageLoadCallback {
    final ShowImageActivity activity;

    LoadingCallback(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
    }

    @Override
    public final void onLoadFinish() {
        // The null check lets finish or cancel run after the dialog has already been dismissed.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.loadImageItems();
        activity.updateSelectedCount();
        activity.refreshGrid();
    }

    @Override
    public final void onLoadCancelled() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}

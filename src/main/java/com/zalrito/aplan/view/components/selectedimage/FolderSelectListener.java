/*
 * Switches the grid to the folder picked in the panel list, storing its position in the static
 * folder index shared with other listeners, then resetting the title, hiding the panel and
 * rebinding the adapter.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;

final class FolderSelectListener implements AdapterView.OnItemClickListener {
    final ShowImageActivity activity;

    FolderSelectListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShowImageActivity.folderIndex = position;
        ShowImageActivity.reloadImages(activity);
        activity.resetTitle();
        activity.hidePanel();
        // Read after reloadImages so the adapter receives the new folder's items.
        List<ImageItem> items = ShowImageActivity.getImageItems();
        activity.adapter.setImages(items);
        activity.adapter.setHideChecks(activity.hideChecks);
        activity.adapter.notifyDataSetChanged();
    }
}

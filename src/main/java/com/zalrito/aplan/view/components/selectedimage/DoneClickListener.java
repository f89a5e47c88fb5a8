/*
 * Handles the done click: while the folder panel is visible it only hides the panel; otherwise it
 * moves the selected map's images into the selected-images list and goes back.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;

import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.zalrito.aplan.view.components.selectedimage.model.ImageRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DoneClickListener implements View.OnClickListener {
    final ShowImageActivity activity;

    DoneClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.panel != null && activity.panel.getVisibility() == View.VISIBLE) {
            activity.hidePanel();
        } else {
            List<ImageItem> list = new ArrayList<ImageItem>();
            for (Map.Entry<Integer, ImageItem> entry : ImageRepository.getSelectedMap().entrySet())
                list.add(entry.getValue());
            ImageRepository.getSelectedImages().addAll(list);
            // Cleared after copying, so the next session starts with no pending selections while
            // the copied items stay in the list.
            ImageRepository.getSelectedMap().clear();
            activity.back();
        }
    }
}

/*
 * Reacts to a tap on a grid image in one of three modes: with checks hidden the tap picks that
 * image's original path, when opened from a comment it defers to
 * ShowImageActivity.toggleSelection, and otherwise it toggles the image in ImageRepository's
 * selected map while keeping selectedCount within canSelectNum.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.adapter.GridChildAdapter;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.zalrito.aplan.view.components.selectedimage.model.ImageRepository;

import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ShowImageActivity activity;

    GridItemClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ImageItem> imageItems = ShowImageActivity.getImageItems();
        ImageItem imageItem = imageItems.get(position);
        if (activity.hideChecks) {
            activity.pickImage(imageItem.getOriginalPath());
        } else if (activity.fromComment) {
            ShowImageActivity.toggleSelection(activity, imageItem);
        } else {
            // Deselecting is always allowed; selecting needs room, so with canSelectNum 9 and
            // selectedCount 9 a tap on an unselected image only shows the error toast.
            if (imageItem.isSelected()) {
                imageItem.setSelected(false);
                activity.selectedCount--;
                ImageRepository.getSelectedMap().remove(Integer.valueOf(imageItem.getId()));
            } else if (activity.selectedCount < ShowImageActivity.canSelectNum) {
                activity.selectedCount++;
                imageItem.setSelected(true);
                ImageRepository.getSelectedMap().put(imageItem.getId(), imageItem);
            } else {
                Toast.makeText(activity, activity.getString(R.string.pic_select_num_error, ShowImageActivity.canSelectNum), Toast.LENGTH_SHORT).show();
            }
            activity.updateSelectedCount();
            // Grid children are indexed from the first visible position, so position 25 with first
            // visible position 20 maps to child 5.
            int childIndex = position - activity.gridView.getFirstVisiblePosition();
            GridChildAdapter.updateCheck(activity.gridView.getChildAt(childIndex), imageItem.isSelected());
        }
    }
}

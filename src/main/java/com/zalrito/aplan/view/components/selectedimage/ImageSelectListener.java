/*
 * Handles a tap on the select mark of the image at PreviewActivity.picIndex. When opened from a
 * comment screen it returns that image's path and id and closes; otherwise it toggles the image
 * between the activity's newlySelected and newlyDeselected lists, keeps hasSelectNum in step, caps
 * it at canSelectNum, and swaps the mark icon when the clicked view is an ImageView.
 * ImageRepository is not written here; PreviewActivity applies the lists on back press.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;

final class ImageSelectListener implements View.OnClickListener {

	final PreviewActivity activity;

	ImageSelectListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		ImageItem image = activity.adapter
				.getItem(activity.picIndex);

		if (image != null) {

			ImageView iv = null;
			if (v instanceof ImageView) {
				iv = (ImageView) v;
			}

			if (activity.fromComment) {
				Intent intent = new Intent();
				intent.putExtra("show_image_url", image.getOriginalPath());
				intent.putExtra("show_image_id", image.getId());
				activity.setResult(1144, intent);
				activity.finish();
				// Returns early: nothing is toggled and the title is left alone because the
				// activity is finishing.
				return;
			}

			if (activity.selectedOnly) {
				// Selected-only mode reads isSelected, which stays unchanged until back press, so the
				// clicks made here are read from newlyDeselected and newlySelected.
				if ((image.isSelected() && !activity.newlyDeselected.contains(image))
						|| activity.newlySelected.contains(image)) {
					activity.newlyDeselected.add(image);
					activity.newlySelected.remove(image);
					if (iv != null) {
						iv.setImageResource(ShowImageActivity.pickerTheme.previewUnselectRes);
					}
					activity.hasSelectNum--;
				} else if (activity.hasSelectNum < activity.canSelectNum) {
					activity.newlySelected.add(image);
					activity.newlyDeselected.remove(image);
					activity.hasSelectNum++;
					if (iv != null) {
						iv.setImageResource(ShowImageActivity.pickerTheme.previewSelectRes);
					}
				} else {
					activity.showToast(activity
							.getString(R.string.pic_select_num_error, activity.canSelectNum));
				}
			} else {
				// Here membership in newlySelected decides the state, since onCreate seeds it with
				// the already-selected images when all images are shown; selectedMap is kept in
				// step, keyed by image id.
				if (activity.newlySelected.contains(image)) {
					if (iv != null) {
						iv.setImageResource(ShowImageActivity.pickerTheme.previewUnselectRes);
					}
					activity.newlyDeselected.add(image);
					activity.newlySelected.remove(image);
					activity.selectedMap.remove(Integer.valueOf(image.getId()));
					if (iv != null) {
						iv.setImageResource(ShowImageActivity.pickerTheme.previewUnselectRes);
					}
					activity.hasSelectNum--;
				} else if (activity.hasSelectNum < activity.canSelectNum) {
					activity.newlySelected.add(image);
					activity.newlyDeselected.remove(image);
					activity.selectedMap.put(image.getId(), image);
					activity.hasSelectNum++;
					if (iv != null) {
						iv.setImageResource(ShowImageActivity.pickerTheme.previewSelectRes);
					}
				} else {
					activity.showToast(activity
							.getString(R.string.pic_select_num_error, activity.canSelectNum));
				}
			}

			activity.updateTitle();
		}
	}
}

package com.zalrito.aplan.view.components.subscaleview;

import android.view.View;

import com.zalrito.aplan.R;

/** Cuts and uploads the square under the highlight; the button stays off until the result. */
final class CropConfirmClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropConfirmClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Disabled first so that a second tap cannot start another crop and upload.
		// onAvatarUploaded enables it again only on failure.
		activity.confirmButton.setEnabled(false);
		activity.confirmButton.setText(activity.getString(R.string.crop_image_uploading));
		activity.cropImageView.startCropImage(activity.path);
	}
}

/*
 * Connects a CropImageView's crop callbacks to CropImageActivity. The loaded image enables its
 * confirm button, the cut file goes to AccountService.updateAvatar, and that call's return value
 * reaches the final callback as its data.
 */
package com.zalrito.aplan.view.components.subscaleview;

import android.graphics.Bitmap;

import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.view.user.AccountService;

/** The crop's steps: loaded → the button works; cut → upload (background) → result. */
final class AvatarCropListener implements CropImageView.OnCropListener {
	final CropImageActivity activity;

	AvatarCropListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEndLoadEvent() {
		activity.confirmButton.setEnabled(true);
	}

	@Override
	public final Object onEndCropInBackgroundEvent(String cropImagePath) {
		return AccountService.getInstance(activity).updateAvatar(cropImagePath);
	}

	@Override
	public final void onEndCropEvent(Bitmap cropImage, String cropImagePath, Object data) {
		// A null result reaches onAvatarUploaded as null, which it treats as a failed upload.
		activity.onAvatarUploaded((UserInfoModel) data);
	}
}

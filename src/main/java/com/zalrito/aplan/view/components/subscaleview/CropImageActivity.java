/*
 * Hosts the avatar crop. newIntent carries the image path under "path", and onCreate wires the
 * header, the confirm button and the crop view. The three listener classes then call back into the
 * package-private fields and into onAvatarUploaded. The confirm button starts disabled and is
 * enabled only when the crop view reports the image loaded, so a crop cannot start before there is
 * an image.
 */
package com.zalrito.aplan.view.components.subscaleview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.UserInfoModel;

/**
 * 头像裁剪界面。
 * Shows the picked image under the highlight circle; the confirm button cuts the square around
 * the circle, uploads it as the new avatar (AccountService.updateAvatar, in the crop's background
 * step), broadcasts the updated user and closes with result 1100, which closes the picker too.
 */
public class CropImageActivity extends BaseActivity {

	/**
	 * These fields are package-private so the listener classes in this package can use them; all
	 * are set in onCreate.
	 */
	CropImageView cropImageView;
	TextView confirmButton;
	String path;

	public static Intent newIntent(String path, Context context) {
		Intent intent = new Intent(context, CropImageActivity.class);
		intent.putExtra("path", path);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		path = getIntent().getStringExtra("path");

		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_crop_image));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_content_view).setBackgroundColor(getResources().getColor(R.color.common_color_green));
		findViewById(R.id.header_back).setOnClickListener(new CropBackClickListener(this));

		confirmButton = (TextView) findViewById(R.id.crop_image_confirm);
		// CropConfirmClickListener disables the button again while the upload runs.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new CropConfirmClickListener(this));

		cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
		cropImageView.setHighlightView((HighlightView) findViewById(R.id.crop_highlight_view));
		cropImageView.setOnCropListener(new AvatarCropListener(this));
		cropImageView.setImage(path);
	}

	/** 上传结果：成功则广播新的用户信息并关闭 */
	final void onAvatarUploaded(UserInfoModel userInfo) {
		// A null result means the upload failed: the text the confirm listener replaced is
		// restored and the button is enabled again, so the user can retry.
		if (userInfo == null) {
			confirmButton.setText(getString(R.string.crop_image_confirm));
			confirmButton.setEnabled(true);
			showToast(R.string.crop_image_upload_error);
			return;
		}
		// The new user goes out as a local broadcast under this action, with the "userinfo_flag"
		// extra, to receivers registered through LocalBroadcastManager.
		Intent intent = new Intent("update_user_info_action");
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo_flag", userInfo);
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		setResult(1100);
		finish();
	}
}

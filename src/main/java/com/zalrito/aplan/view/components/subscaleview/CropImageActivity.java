package com.zalrito.aplan.view.components.subscaleview;

import android.content.Context;
import android.content.Intent;

import com.zalrito.aplan.BaseActivity;

/**
 * 头像裁剪界面。
 * Only what SelectHeadIconImageActivity calls so far: the intent that opens it on an image path.
 */
public class CropImageActivity extends BaseActivity {

	public static Intent newIntent(String path, Context context) {
		Intent intent = new Intent(context, CropImageActivity.class);
		intent.putExtra("path", path);
		return intent;
	}
}

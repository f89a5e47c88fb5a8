package com.zalrito.aplan.view.components.selectedimage;

import com.zalrito.aplan.BaseActivity;

/**
 * 本地图片选择界面的基类。
 * Only what SelectHeadIconImageActivity overrides so far; a picked image is handed to
 * onImageSelected.
 */
public class ShowImageActivity extends BaseActivity {

	protected void onImageSelected(String path) {
	}
}

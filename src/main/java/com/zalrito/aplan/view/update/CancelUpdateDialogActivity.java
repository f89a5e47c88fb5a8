/*
 * A confirmation dialog, shown as a transparent activity, that asks whether to cancel a running
 * action: either a new-version download or a font download, chosen by an int extra. initViews
 * fills the title, text and buttons for that case. On confirm, the version case first stops the
 * running DownloadNewVersionTask singleton; then both cases remove the progress notification and
 * clear the start-check flag before closing. On decline the dialog just closes.
 */
package com.zalrito.aplan.view.update;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.view.TransparentBaseActivity;

/**
 * 取消软件升级提示框
 */
public class CancelUpdateDialogActivity extends TransparentBaseActivity
		implements View.OnClickListener {
	/**
	 * Intent extra key read in onCreate; callers put FROM_UPDATE_VERSION or FROM_DOWN_FONT under
	 * it.
	 */
	public static final String FORM_TYPE = "from";
	// 取消版本更新
	public static final int FROM_UPDATE_VERSION = 1;
	// 取消字体下载
	public static final int FROM_DOWN_FONT = 2;
	private TextView contentText = null;
	private TextView titleText = null;
	private Button updateYes = null;
	private Button updateNo = null;
	private int fromType = FROM_UPDATE_VERSION;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content view is set, so it comes ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_dialog_activity);
		// A missing extra yields 3, which matches neither constant, so initViews leaves the
		// layout's own texts in place.
		fromType = getIntent().getIntExtra(FORM_TYPE, 3);
		Log.e("BaseActivity", "fromType==" + fromType);
		initViews();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		contentText = (TextView) findViewById(R.id.update_dialog_content_text);
		titleText = (TextView) findViewById(R.id.update_dialog_title_text);
		updateYes = (Button) findViewById(R.id.update_dialog_updateyes);
		updateNo = (Button) findViewById(R.id.update_dialog_updateno);

		// Both cases reuse the same yes and no button texts; only the title and content differ.
		if (fromType == FROM_UPDATE_VERSION) {
			contentText.setText(R.string.newversion_upadte_cancel);
			titleText.setText(R.string.update_title_text);
			updateYes.setText(R.string.newversion_upadte_yes);
			updateNo.setText(R.string.newversion_upadte_no);
		} else if (fromType == FROM_DOWN_FONT) {
			contentText.setText(R.string.font_down_cancel);
			titleText.setText(R.string.downfont_title_text);
			updateYes.setText(R.string.newversion_upadte_yes);
			updateNo.setText(R.string.newversion_upadte_no);
		}
		updateYes.setOnClickListener(this);
		updateNo.setOnClickListener(this);
	}

	/**
	 * 监听用户按钮操作情况
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_dialog_updateno:
			handleUpdateNo();
			break;
		case R.id.update_dialog_updateyes:
			handleUpdateYes();
			break;
		}
	}

	/**
	 * 处理点击确定的按钮后的操作
	 */
	private void handleUpdateYes() {
		// Only the version case has a download task to stop; the font case goes straight to
		// clearing the notification and flag.
		if (fromType == FROM_UPDATE_VERSION) {
			DownloadNewVersionTask task = DownloadNewVersionTask.getInstance();
			if (task != null)
				task.stopDownload();
		}
		// A fresh manager can remove the notification because stopProgress looks up the system
		// service itself and cancels the fixed id.
		new NotifiProgressManager().stopProgress(this);
		// Clearing the start-check flag lets CheckAppVersionTask open the update dialog again,
		// since onPostExecute shows it only while isStartCheck() is false.
		BoxPreferences.getInstance(this);
		BoxPreferences.setStartCheck(false);
		finish();
	}

	/**
	 * 处理点击取消按钮后的操作
	 */
	private void handleUpdateNo() {
		finish();
	}

}

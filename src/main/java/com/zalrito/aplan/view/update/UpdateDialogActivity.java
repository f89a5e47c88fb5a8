/*
 * Shows an update prompt built from intent extras: a yes button downloads the APK, a no button
 * closes, and an optional middle button opens an app market. onCreate first checks a one-shot
 * preference flag. When the flag is set, it reads the extras through getInfoFromIntent, works out
 * whether a named market package is installed, and fills the views; when it is not set, it
 * forwards the same extras to LogoActivity. The flag is cleared at the end of every onCreate, so
 * it must be set again before each launch that should show the prompt. Button clicks go through
 * onClick to the three handle methods, which read the fields filled from the intent.
 */
package com.zalrito.aplan.view.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.view.LogoActivity;
import com.zalrito.aplan.view.TransparentBaseActivity;

public class UpdateDialogActivity extends TransparentBaseActivity implements
		View.OnClickListener {
	
	private TextView contentText = null;
	private TextView titleText = null;
	private TextView tipText = null;
	private Button btn_updateYes = null;
	private Button btn_updateNo = null;
	private Button btn_updateMiddle = null;
	private View area_updateMiddle = null;
	
	private String downUrl = null;
	private String contentStr = null;
	private String version = null;
	private String apkName = "";
	private String title = null;
	
	private String buttonYesTitle = null;
	private String buttonNoTitle = null;
	private String buttonMiddleTitle = null;
	
	private String webUrl;
	private String marketUri;
	private String componentName;
	
	private String marketDownloadDialogTitle;//市场下载弹框的标题
	private String marketDownloadDialogContent;//市场下载弹框的内容
	private String marketDownloadDialogYes;//市场下载弹框的yes按钮内容
	private String marketDownloadDialogNo;//市场下载弹框的no按钮内容
	
	String marketDownloadUrl = null;
	
	/**
	 * True only when the market is marked special and its package has a launch intent; set in
	 * onCreate.
	 */
	boolean isMarketInstalled = false;
	
	boolean isMarketSpecial = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BoxPreferences.getInstance(this);
		if(BoxPreferences.getBoolean(UpdateDefine.UPDATEFLAG)){
			setContentView(R.layout.update_dialog_activity_ex);
			initViews();
			Intent intent = getIntent();
			if (intent != null) {
				getInfoFromIntent(intent);
				if(isMarketSpecial){
					// A non-null launch intent means the package is installed and launchable, so
					// later the market can be opened directly through setPackage.
					if(componentName != null && getPackageManager().getLaunchIntentForPackage(componentName) != null){//判断指定的包是否存在
						isMarketInstalled = true;
					}else{
						isMarketInstalled = false;
					}
				}else{
					isMarketInstalled = false;
				}
				
				contentText.setText(contentStr);
				
				if (intent.getBooleanExtra(UpdateDefine.UPDATE_ISHOWTIP_KEY, false)) {
					tipText.setVisibility(View.VISIBLE);
				} else {
					tipText.setVisibility(View.GONE);
				}

				// The middle button appears when either a market package or a market URI was
				// supplied, even if the other is missing.
				if ((componentName != null && !componentName.equals("")) || 
					(marketUri != null && !marketUri.equals("")))
				{
					area_updateMiddle.setVisibility(View.VISIBLE);
					btn_updateMiddle.setText(buttonMiddleTitle);
				} else {
					area_updateMiddle.setVisibility(View.GONE);
				}

				// The yes label always comes from resources and ignores any title in the intent,
				// while the no label keeps the intent value when present.
				buttonYesTitle = getString(R.string.update_dialog_yes);
				buttonNoTitle = buttonNoTitle != null ? buttonNoTitle 
						: getString(R.string.update_dialog_no);
				// For version "5.1" this gives "ZAKER_V5.1", which is used as the title fallback
				// and passed to the download task.
				apkName = "ZAKER_V" + version;
				titleText.setText(title != null ? title : apkName);
				btn_updateYes.setText(buttonYesTitle);
				btn_updateNo.setText(buttonNoTitle);
			} else {
				finish();
			}
		}else{
			// finish only marks the activity to close, so the LogoActivity start below still runs;
			// putExtras copies every extra so the update data travels along.
			finish();
			Intent i = new Intent();
			i.putExtras(getIntent());
			i.setClass(this, LogoActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		BoxPreferences.getInstance(this);
		BoxPreferences.saveBoolean(UpdateDefine.UPDATEFLAG, false);
	}

	protected void getInfoFromIntent(Intent intent) {
		downUrl = intent.getStringExtra(UpdateDefine.UPDATE_DOWNLOAD_URL_KEY);
		contentStr = intent.getStringExtra(UpdateDefine.UPDATE_CONTENTDES_KEY);
		version = intent.getStringExtra(UpdateDefine.UPDATE_VERSION_KEY);
		
		buttonMiddleTitle = intent.getStringExtra(UpdateDefine.UPDATE_BUTTONTITLE_KEY);
		buttonNoTitle = intent.getStringExtra(UpdateDefine.UPDATE_BUTTON2TITLE_KEY);
		
		marketUri = intent.getStringExtra(UpdateDefine.UPDATE_MARKETURI_KEY);
		componentName = intent.getStringExtra(UpdateDefine.UPDATE_COMPONENTNAME_KEY);
		webUrl = intent.getStringExtra(UpdateDefine.UPDATE_WEBURL_KEY);
		
		title = intent.getStringExtra(UpdateDefine.UPDATE_TITLE_KEY);
		
		marketDownloadUrl = intent.getStringExtra(UpdateDefine.UPDATE_MARKETDOWNLOAD_URL);
		marketDownloadDialogTitle = intent.getStringExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_TITLE);
		marketDownloadDialogContent = intent.getStringExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_CONTENT);
		marketDownloadDialogYes = intent.getStringExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_YES);
		marketDownloadDialogNo = intent.getStringExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_NO);
		
		String isSpecial = intent.getStringExtra(UpdateDefine.UPDATE_IS_SPECAIL_MARTKET);
		// For example "Y" gives true, "N" gives false and a missing extra gives false.
		isMarketSpecial = (isSpecial != null && !isSpecial.equals("N"));
	}

	private void initViews() {
		contentText = (TextView) findViewById(R.id.update_dialog_content_text);
		titleText = (TextView) findViewById(R.id.update_dialog_title_text);
		tipText = (TextView) findViewById(R.id.update_dialog_tip_text);
		btn_updateYes = (Button) findViewById(R.id.update_dialog_updateyes);
		btn_updateNo = (Button) findViewById(R.id.update_dialog_updateno);
		btn_updateMiddle = (Button) findViewById(R.id.update_dialog_updatemiddle);
		area_updateMiddle = findViewById(R.id.update_dialog_updatemiddle_area);

		btn_updateMiddle.setOnClickListener(this);
		btn_updateYes.setOnClickListener(this);
		btn_updateNo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_dialog_updateno:
			handleUpdateNo();
			break;
		case R.id.update_dialog_updateyes:
			handleUpdateYes();
			break;
		case R.id.update_dialog_updatemiddle:
			handleUpdateMiddle();
			break;
		default:
			break;
		}
	}

	protected void handleUpdateMiddle() {
		// Without a market URI there is nothing to open; only the market download dialog needs none.
		if (marketUri == null && (isMarketInstalled || !isMarketSpecial)) {
			showToast(R.string.update_open_mark_error);
			return;
		}
		// A special market is opened through its own package when installed; if it is not
		// installed, a dialog offers to download the market itself.
		if(isMarketSpecial){//如果是指定的市场
			if(isMarketInstalled){
				Uri uri = Uri.parse(marketUri);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage(componentName);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					showToast(R.string.update_open_mark_error);
				} 
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(marketDownloadDialogTitle);
				builder.setMessage(marketDownloadDialogContent);
				// The positive choice opens marketDownloadUrl when one was given and then closes
				// this activity either way.
				builder.setPositiveButton(marketDownloadDialogYes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(marketDownloadUrl != null){
							Uri uri = Uri.parse(marketDownloadUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						UpdateDialogActivity.this.finish();
					}
				});

				// The negative choice only dismisses the market dialog, leaving the update prompt
				// open.
				builder.setNegativeButton(marketDownloadDialogNo, new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.show();
			}
		}else{
			// A non-special market URI goes to whichever app handles it; if no app handles it, the
			// error toast is shown.
			Uri uri = Uri.parse(marketUri);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast(R.string.update_open_mark_error);
			} 
		}
	}

	protected void handleUpdateYes() {
		// A blank package name is replaced by this app's own package name before the download
		// starts.
		if (componentName == null || componentName.trim().length() == 0) {
			componentName = AppUtils.getPackageName(this);
		}
		
		downloadAppFromZAKER(downUrl);
		
		finish();
	}

	/**
	 * A null URL does nothing; without mounted external storage a toast is shown instead of
	 * starting DownloadNewVersionTask.
	 */
	protected void downloadAppFromZAKER(String downloadUrl) {
		if (downloadUrl != null) {
			if(FileCache.isExternalStorageMounted()){//判断sd卡是否存在
				DownloadNewVersionTask.genInstance(version, apkName, downloadUrl, this).startDownload();
			}else{
				showToast(R.string.datastore_exception);
			}
		}
	}

	protected void downloadAppFromZAKER(String downloadUrl, String apkFileName) {
		if (downloadUrl != null) {
			if(FileCache.isExternalStorageMounted()){//判断sd卡是否存在
				DownloadNewVersionTask.genInstance(version, apkName, downloadUrl, this).startDownload();
			}else{
				showToast(R.string.datastore_exception);
			}
		}
	}
	
	/**
	 * An installed special market is opened by its package. Otherwise a web URL ending in .apk is
	 * downloaded in-app, and any other web URL is opened for viewing.
	 */
	protected void downloadAppFromOther() {
		if (isMarketInstalled && marketUri != null) {
			Uri uri = Uri.parse(marketUri);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage(componentName);
			startActivity(intent);
		} else {
			if (webUrl != null) {
				if(webUrl.endsWith(".apk")){
					downloadAppFromZAKER(webUrl);
				}else{
					Uri uri = Uri.parse(webUrl);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			}
		}
	}

	protected void handleUpdateNo() {
		finish();
		// Called right after finish so the closing transition uses the fade animations.
		overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out_from_bottom);
	}
}

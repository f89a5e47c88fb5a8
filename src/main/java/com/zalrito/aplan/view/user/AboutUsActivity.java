/*
 * Shows app info with the installed version name, offers a manual update check, and lets users
 * copy contact text with a long press. checkUpdate runs CheckAppVersionTask with this activity as
 * its listener. The task's onCheckStart and onCheckEnd callbacks disable and restore the check
 * button around the run. startActivity is overridden so mail intents with no handler are dropped.
 */
package com.zalrito.aplan.view.user;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.view.update.CheckAppVersionTask;

import java.util.List;

public class AboutUsActivity extends BaseActivity implements View.OnLongClickListener,CheckAppVersionTask.ICheckVersionListener {
	private View headerContentView; 
	private TextView emailText;
	private View suggestView;
	private TextView checkUpdateText;
	private TextView weixinText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		//Let user opinion
		suggestView = this.findViewById(R.id.about_us_suggest);
		
		suggestView.setOnClickListener(new OpenSuggestClickListener(this));
		
		checkUpdateText = (TextView)this.findViewById(R.id.about_us_checkupdate);
		checkUpdateText.setOnClickListener(new AboutUsClickListener(this));
		
		TextView versionText = (TextView)this.findViewById(R.id.about_us_version_name);
		
		// If the package lookup fails, info stays null and the version label is left unset.
		PackageInfo info = null;
		try {
			info = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(info != null){
			versionText.setText(getString(R.string.about_us_version_name) + info.versionName);
		}
		TextView titleText = (TextView) this.findViewById(R.id.header_left_title);
		titleText.setText(getString(R.string.title_about_us));
		titleText.setTextColor(getResources().getColor(R.color.white));
		headerContentView = this.findViewById(R.id.header_content_view);
		headerContentView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
		//返回按钮
		this.findViewById(R.id.header_back).setOnClickListener(new AboutUsBackListener(this));
		weixinText =(TextView) this.findViewById(R.id.about_us_weixin);
		emailText = (TextView) this.findViewById(R.id.about_us_email);

		weixinText.setOnLongClickListener(this);
		emailText.setOnLongClickListener(this);
		
	}

	// 有网络时检查新版本，否则提示网络异常
	static void checkUpdate(AboutUsActivity activity) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// The task gets the activity and true and is started with an empty argument array; its
			// listener receives the start and end callbacks.
			CheckAppVersionTask task = new CheckAppVersionTask(activity, true);
			task.setCheckListener(activity);
			task.execute(new String[0]);
		} else {
			activity.showToast(R.string.webservice_network_exception);
		}
	}

	@Override
	public void onCheckStart() {
		checkUpdateText.setText(getString(R.string.progress_dialog_checkupdate));
		// Disabling the button keeps a second check from starting while one is running.
		checkUpdateText.setEnabled(false);
	}

	@Override
	public void onCheckEnd(int state) {
		// Label and enabled state are restored for every end state before any toast.
		checkUpdateText.setText(getString(R.string.user_center_update));
		checkUpdateText.setEnabled(true);
		// NoNewVersion means already up to date and Downloading means a download started; any other
		// state shows no toast.
		switch (state) {
		case CheckAppVersionTask.NoNewVersion:
			this.showToast(R.string.setting_is_already_newest_tip);
			break;
		case CheckAppVersionTask.Downloading:
			this.showToast(R.string.setting_is_downloading_newversion);
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onLongClick(View view) {
		 ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  
		 // If the view is neither of the two texts, an empty string is copied.
		 String toCopy = "";
		 if(view == weixinText){
			 toCopy = getString(R.string.about_us_weixin_text_short);
			 
		 }else if(view == emailText){
			 toCopy = getString(R.string.about_us_connect_short);
		 }
		 // ClipboardManager.setText on this class needs API 11, so older versions copy nothing and
		 // show no toast.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
			 myClipboard.setText(toCopy);  
			 showToast(getString(R.string.about_us_copy_notice) + toCopy);
		 }  
		// Returning false leaves the long press unconsumed, so other long-click handling can still
		// run.
		return false;
	}

	@Override  
	public void startActivity(Intent intent) { 
		
		String intentStr = intent.toString();  
		// The intent's text form includes its data URI, so a mailto link is found by searching it.
		// With no activity to resolve it, the call returns without starting anything, which avoids
		// ActivityNotFoundException.
		if(intentStr.indexOf("mailto") != -1){  
			List<ResolveInfo> infos = this.getPackageManager().queryIntentActivities(intent,  
			0);  
			if (infos == null || infos.size() == 0) {  
			return;  
		 }  
		 }

		 super.startActivity(intent);  
	}
}

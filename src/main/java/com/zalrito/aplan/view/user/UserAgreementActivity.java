/*
 * Shows the user agreement from an HTML file bundled in the app's assets, in a WebView under a
 * green header with a back button.
 */
package com.zalrito.aplan.view.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;

/**
 * 约玩条例
 */
public class UserAgreementActivity extends BaseActivity {
	
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		findViewById(R.id.header_content_view).setBackgroundColor(getResources().getColor(R.color.common_color_green));
		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_user_agreement));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new UserAgreementBackListener(this));
		webView = (WebView) findViewById(R.id.user_agreement_webview);
		webView.setHorizontalScrollBarEnabled(false);
		// Long clicks on the page go to UserAgreementLongClickListener.
		webView.setOnLongClickListener(new UserAgreementLongClickListener(this));
		webView.loadUrl("file:///android_asset/html/user_agreement.html");
 	}

}

/*
 * Shows the message center as a web page inside a WebView. onCreate sets up the header, the
 * loading view and the WebView settings, then starts a load task when the network is available and
 * shows the network error page otherwise. loadPageUrl loads a given URL after rewriting it and
 * appending the common API parameters. parseQuery is a static helper that splits a URL's query
 * into a map.
 */
package com.zalrito.aplan.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * message center main
 */
public class MessageListActivity extends BaseActivity {
    /* global loading */
    GlobalLoadingView loadingView;

	/* web view */
    private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);

        // global loading
        loadingView = (GlobalLoadingView) findViewById(R.id.zakerloading);
        loadingView.showLoading();
        loadingView.setRetryListener(new MessageRefreshClickListener(this));

		/* header view init */
		findViewById(R.id.header_content_view).setBackgroundColor(getResources().getColor(R.color.common_color_green));
        TextView title = (TextView) findViewById(R.id.header_left_title);
        title.setText(getString(R.string.title_activity_message));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new MessageBackClickListener(this));

		/* web view init */
		webView = (WebView) findViewById(R.id.message_list_webview);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setSaveFormData(false);
		webSetting.setAllowFileAccess(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAppCacheEnabled(false);
		webSetting.setSavePassword(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Cookie syncing starts before any page loads, so cookies the message pages set are synced
		// to storage.
		CookieSyncManager.createInstance(MessageListActivity.this);
		CookieSyncManager.getInstance().startSync();

        webSetting.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.3; zh-cn; SM-N9005 Build/JSS15J) AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 HappyTime/1.0 Mobile Safari/537.36");

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new MessageWebViewClient(this));
        MessageWebChromeClient mWebChromeClient = new MessageWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // load asyntask
            new MessageListLoadTask(this, this).execute();
        }else{
            loadingView.showNetError();
        }
	}

    //解析query
	static HashMap<String, String> parseQuery(String url) {
		HashMap<String, String> result = new HashMap<String, String>();
		int index = url.indexOf('?');
		if (index != -1) {
			String query = url.substring(index + 1, url.length());
			try {
				String[] params = query.split("&");
				for (int i = 0; i < params.length; i++) {
					String[] pair = params[i].split("=");
					result.put(pair[0], pair.length > 1 ? pair[1] : "");
				}
			} catch (Exception ex) {
				// empty catch
			}
		}
		return result;
	}

    /**
     * Concatenates every base API parameter as "&key=value" in HashMap iteration order, which is
     * unspecified; the result only fits after a URL that already has a query string.
     */
    private static String buildExtraParams() {
		String extraParams = "";
        HashMap<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        for (Map.Entry<String,String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            extraParams += "&" + key + "=" + value;
        }
		return extraParams;
	}

    /**
     * An empty URL shows the network error toast instead of loading anything. Otherwise the
     * rewritten URL gets the base parameters appended, so a rewritten "…/msg?p=1" becomes
     * "…/msg?p=1&k1=v1&k2=v2".
     */
    public final void loadPageUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			showToast(getString(R.string.net_error));
		} else {
            String url_true = UrlHelper.rewriteUrl(url);
			url_true += buildExtraParams();
			webView.loadUrl(url_true);
		}
	}

}

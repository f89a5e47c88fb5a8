/*
 * Feedback screen shown in a WebView. onCreate shows the loading view and configures the WebView:
 * JavaScript, zoom, DOM storage, cookie sync and a fixed user agent. With a network it runs
 * FeedbackUrlTask; otherwise it shows a network error whose retry goes to
 * UserSuggestSubmitListener. loadSuggestUrl receives the feedback URL, rewrites it through
 * UrlHelper and loads it with the base API parameters appended. parseQueryParams is a static
 * helper that splits a URL's query into a map.
 */
package com.zalrito.aplan.view.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import java.util.Set;

/**
 * 用户反馈页面
 */
public class UserSuggestActivity extends BaseActivity {

	private WebView webView;
	GlobalLoadingView loadingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_suggest);
				
		loadingView = (GlobalLoadingView) findViewById(R.id.zakerloading);
		// The loading view is shown first and stays until later code changes it; the retry
		// listener is attached before any error can appear.
		loadingView.showLoading();
		loadingView.setRetryListener(new UserSuggestSubmitListener(this));
		findViewById(R.id.header_content_view).setBackgroundColor(getResources().getColor(R.color.common_color_green));
		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_suggest));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new UserSuggestBackListener(this));
		webView = (WebView) findViewById(R.id.user_agreement_webview);
		WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true); 
        ws.setBuiltInZoomControls(true);
        ws.setSaveFormData(false);
        ws.setAllowFileAccess(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(false);
        ws.setSavePassword(true);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // createInstance must run before getInstance; otherwise getInstance throws
        // IllegalStateException.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // This fixed string replaces the WebView's default user agent for every request this view
        // makes.
        String ua = "Mozilla/5.0 (Linux; U; Android 4.3; zh-cn; SM-N9005 Build/JSS15J) AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 HappyTime/1.0 Mobile Safari/537.36";
        ws.setUserAgentString(ua);
        //滚动条覆盖在内容之上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new UserSuggestWebViewClient(this));
        webView.setWebChromeClient(new UserSuggestChromeClient(this));
        //判断当前网络是否可用
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
			new FeedbackUrlTask(UserSuggestActivity.this,this).execute();
		} else {
			loadingView.showNetError();
		}
 	}
	
	//解析参数
	static HashMap<String,String> parseQueryParams(String quryUrl){
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		int index = quryUrl.indexOf('?');
		if (index != -1) {
			String query = quryUrl.substring(index + 1, quryUrl.length());
			try {
			    String[] params = query.split("&");
			    for (int i = 0; i < params.length; i++) {
			        String[] param = params[i].split("=");
			        paramsMap.put(param[0], param.length > 1 ? param[1] : "");
			    }
			} catch (Exception e) {
			}
		}
		return paramsMap ;
	}
	
	/**
	 * 构建参数
	 */
	private static String buildQueryString() {
		// Each pair is prefixed with "&", so the result starts with "&", e.g. "&k1=v1&k2=v2",
		// ready to append after an existing query. The pair order follows the returned map's
		// iteration order.
		String param = "";
		// Uses the static UrlHelper.appContext rather than an activity, so the method can stay
		// static.
		Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
		Set<Map.Entry<String, String>> paramEntry = params.entrySet();
		for (Map.Entry<String, String> paramItem : paramEntry) {
			Object key = paramItem.getKey();
			Object value = paramItem.getValue();
			param = param + "&" + key + "=" + value;
		}
		return param;
	}
	
	public final void loadSuggestUrl(String url){
		// TextUtils.isEmpty treats null as empty, so a missing URL shows the network-error toast
		// and loads nothing.
		if (!TextUtils.isEmpty(url)) {
			url = UrlHelper.rewriteUrl(url);
			webView.loadUrl(url + buildQueryString());
		} else {
			showToast(getString(R.string.net_error));
		}
	}
}

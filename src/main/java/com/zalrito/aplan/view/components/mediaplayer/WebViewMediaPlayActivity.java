/*
 * Plays media inside a WebView that loads a bundled HTML page from the app's assets. A header
 * shows the media name and a back arrow tinted with the green color resource. The intent's URL and
 * poster are kept in package-private fields next to the layout containers and custom-view state.
 * When customView is non-null, back asks the chrome client to hide that view instead of leaving
 * the screen. The WebView is paused and resumed together with the activity.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.util.BitmapUtils;

public class WebViewMediaPlayActivity extends BaseActivity {

    private String mediaName;
    String url;
    String poster;
    WebView webView;
    private FullscreenChromeClient chromeClient;
    FrameLayout mainContent;
    FrameLayout targetView;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedSwipBack = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        webView = (WebView) findViewById(R.id.webView1);
        chromeClient = new FullscreenChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        // Without extras, url and poster stay null and the title text is set to null, which shows
        // as empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("webview_url");
            mediaName = extras.getString("MEDIA_NAME");
            poster = extras.getString("POSTER");

        }
        TextView title = (TextView) findViewById(R.id.header_left_title);
        title.setText(mediaName);
        View back = findViewById(R.id.header_back);
        back.setOnClickListener(new WebViewBackClickListener(this));
        // Passes the red, green and blue parts of the green color to
        // BitmapUtils.tintDrawableToBitmap and shows the returned bitmap as the back arrow.
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        int color = getResources().getColor(R.color.common_color_green);
        Bitmap bitmap = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(color), Color.green(color), Color.blue(color));
        ImageView backImageView = (ImageView) findViewById(R.id.header_left_image);
        backImageView.setImageBitmap(bitmap);
        mainContent = (FrameLayout) findViewById(R.id.main_content);
        targetView = (FrameLayout) findViewById(R.id.target_view);
        webView.setWebViewClient(new MediaWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);
        //设置支持viewport属性
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSavePassword(true);
        // 开启DatabaseStorage API功能
        webSettings.setDatabaseEnabled(true);
        // 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // createInstance must run before getInstance, which throws if no instance exists yet.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        //设置ua
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.3; zh-cn; SM-N9005 Build/JSS15J) AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0 HappyTime/1.0 Mobile Safari/537.36");
        // The WebView client and chrome client are both set before this load, so they receive the
        // page's first events.
        webView.loadUrl("file:///android_asset/html/media_play.html");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the WebView so it suspends its extra processing while the
        // activity is not in front.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // A non-null customView means the chrome client is showing a view in place of the page.
        // Back hides that view first instead of leaving the screen.
        if (customView != null) {
            chromeClient.onHideCustomView();
        } else {
            back();
        }
    }
}

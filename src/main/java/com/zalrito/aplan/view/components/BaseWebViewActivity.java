package com.zalrito.aplan.view.components;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.util.BitmapUtils;
import com.zalrito.aplan.util.UserAgentUtils;
import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.EntryType;
import com.zalrito.aplan.view.user.LoginActivity;

import java.util.HashMap;

public class BaseWebViewActivity extends BaseActivity
{

    public BaseWebViewActivity()
    {
        isMovie = false;
        isCollected = false;
        shareReceiver = new ShareSuccessReceiver(this);
    }

    private void refreshHeaderIcons()
    {
        ImageView imageview;
        Drawable drawable;
        Bitmap bitmap;
        int i = getResources().getColor(R.color.common_color_green);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.back), Color.red(i), Color.green(i), Color.blue(i));
        imageview = (ImageView)findViewById(R.id.header_left_image);
        imageview.setImageBitmap(bitmap);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.share), Color.red(i), Color.green(i), Color.blue(i));
        shareImage.setImageBitmap(bitmap);
        if(isMovie && !activityModel.isDisableFavor())
        {
            Bitmap bitmap1;
            if(isCollected)
                drawable = getResources().getDrawable(R.drawable.liked);
            else
                drawable = getResources().getDrawable(R.drawable.like);
            bitmap1 = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(i), Color.green(i), Color.blue(i));
            favorImage.setImageBitmap(bitmap1);
        }
    }

    final void goToLogin()
    {
        webView.goBack();
        Intent intent = new Intent(this, LoginActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("login_type", EntryType.WEBVIEW.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
        overridePendingTransition();
    }

    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        if(j == -1 && !TextUtils.isEmpty(pendingUrl))
            webView.loadUrl(ApiParams.appendBaseParams(pendingUrl));
    }

    public final void onCollectResult(WebServiceResult webserviceresult, boolean flag)
    {
        favorImage.setEnabled(true);
        // Collected activity ids are stored as a comma-separated list
        String s = RootSettings.getCollectedActivity();
        if(webserviceresult.isOk() && flag)
        {
            isCollected = true;
            sendCollectBroadcast();
            String s1;
            if(TextUtils.isEmpty(s))
                s1 = activityModel.getPk();
            else
                s1 = (new StringBuilder(String.valueOf(s))).append(",").append(activityModel.getPk()).toString();
            RootSettings.setCollectedActivity(s1);
            showToast(getString(R.string.colloct_list_add_success));
        } else
        if(webserviceresult.isOk() && !flag)
        {
            isCollected = false;
            sendCollectBroadcast();
            RootSettings.removeCollectedActivity(activityModel.getPk());
            showToast(getString(R.string.colloct_list_cancle_success));
        } else
        if(!TextUtils.isEmpty(webserviceresult.getMessage()))
            showToast(webserviceresult.getMessage());
        refreshHeaderIcons();
    }

    protected void onCreate(Bundle bundle)
    {
        isNeedSwipBack = false;
        super.onCreate(bundle);
        setContentView(R.layout.base_web_view);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("share_success_callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, intentfilter);
        webView = (WebView)findViewById(R.id.activity_detail_web_view);
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setSaveFormData(false);
        websettings.setAllowFileAccess(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setDefaultTextEncodingName("utf-8");
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setAppCacheEnabled(false);
        websettings.setSavePassword(true);
        websettings.setDatabaseEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setCacheMode(-1);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        String s = websettings.getUserAgentString();
        websettings.setUserAgentString(UserAgentUtils.buildUserAgent(this, s));
        Log.e("sahdfklja", UserAgentUtils.buildUserAgent(this, s));
        webView.setScrollBarStyle(0);
        ViewCompat.setOverScrollMode(webView, 2);
        webView.setWebViewClient(new WebViewUrlClient(this));
        WebViewChromeClient webviewchromeclient = new WebViewChromeClient(this);
        webView.setWebChromeClient(webviewchromeclient);
        AppUtils.removeSearchBoxJavaBridge(webView);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        titleView = (TextView)findViewById(R.id.header_left_title);
        titleView.setText(getString(R.string.title_activity_detail));
        findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        int i = getResources().getColor(R.color.activity_list_icon_color);
        Bitmap bitmap = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(i), Color.green(i), Color.blue(i));
        ((ImageView)findViewById(R.id.header_left_image)).setImageBitmap(bitmap);
        Bundle bundle1 = getIntent().getExtras();
        if(bundle1 != null)
        {
            url = bundle1.getString("webview_url");
            String s1 = "Y";
            String s2 = "Y";
            HashMap hashmap = ApiParams.parseQuery(url);
            String s3 = (String)hashmap.get("need_login");
            if(s1.equals(s3))
            {
                if(!AccountService.getInstance(this).isLoggedIn())
                {
                    pendingUrl = url;
                    goToLogin();
                } else
                if(hashmap.get("_uid") == null || hashmap.get("_utoken") == null)
                    url = ApiParams.appendBaseParams(url);
            } else
            if(s2.equals(hashmap.get("need_user_info")) && (hashmap.get("_uid") == null || hashmap.get("_utoken") == null))
                url = ApiParams.appendBaseParams(url);
            isMovie = bundle1.getBoolean("is_movie", false);
            activityModel = (ActivityModel)bundle1.getParcelable("activity_model");
        }
        shareImage = (ImageView)findViewById(R.id.header_right_image);
        if(isMovie)
        {
            findViewById(R.id.header_city_name_view).setVisibility(0);
            findViewById(R.id.header_right_city).setVisibility(8);
            shareImage.setOnClickListener(new ShareClickListener(this));
            if(activityModel.isDisableShare())
                shareImage.setVisibility(8);
            if(!activityModel.isDisableFavor())
            {
                favorImage = (ImageView)findViewById(R.id.header_middle_image);
                favorImage.setVisibility(0);
                favorImage.setOnClickListener(new LikeClickListener(this));
                collectStore = RootSettings.getInstance(this);
                loadCollectState();
            }
        }
        refreshHeaderIcons();
        if(!TextUtils.isEmpty(url) && pendingUrl == null)
            webView.loadUrl(url);
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if(i == 4 && webView.canGoBack())
        {
            webView.goBack();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    public void onPause()
    {
        if(webView != null)
            webView.onPause();
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        if(webView != null)
            webView.onResume();
    }

    public void onDestroy()
    {
        if(isMovie)
            StatisticsManager.getInstance().reportRead(activityModel.getPk(), activityModel.getCate_id(), activityModel.getCategory_name(), activityModel.getSource());
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        super.onDestroy();
    }

    private void loadCollectState()
    {
        String s = RootSettings.getCollectedActivity();
        if(TextUtils.isEmpty(s))
            isCollected = false;
        String as[] = s.split(",");
        for(int i = 0; i < as.length; i++)
        {
            String s1 = activityModel.getPk();
            String s2 = as[i];
            if(s1.equals(s2))
                isCollected = true;
        }

    }

    private void sendCollectBroadcast()
    {
        Intent intent = new Intent();
        intent.setAction("UPDATE_COLLECT_ACTION");
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_model", activityModel);
        bundle.putBoolean("IS_COLLECTED", isCollected);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    boolean isCollected;
    private boolean isMovie;
    ActivityModel activityModel;
    private RootSettings collectStore;
    ImageView favorImage;
    String pendingUrl;
    ProgressBar progressBar;
    BroadcastReceiver shareReceiver;
    private ImageView shareImage;
    String shareUrl;
    TextView titleView;
    private String url;
    WebView webView;
}

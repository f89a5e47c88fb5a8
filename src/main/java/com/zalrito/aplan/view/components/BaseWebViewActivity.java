/*
 * Shows a URL from the launching intent in a configured WebView, under a header with a back button
 * and optional share and favorite buttons. onCreate reads the extras and may append login
 * parameters or detour through LoginActivity before loading the page. After a successful login,
 * onActivityResult loads the held pendingUrl. For movie pages, the favorite state comes from a
 * comma-separated id list in RootSettings and is kept in isCollected, which onCollectResult
 * updates, broadcasts locally and redraws. Listener classes in this package read and write the
 * package-visible fields directly.
 */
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
import android.view.View;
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

    /**
     * The share receiver is built here, but it is registered only in onCreate and unregistered in
     * onDestroy.
     */
    public BaseWebViewActivity()
    {
        isMovie = false;
        isCollected = false;
        shareReceiver = new ShareSuccessReceiver(this);
    }

    /**
     * Tints the back and share icons with the common green color. On movie pages where favor is
     * enabled, it also tints the like or liked icon chosen from isCollected. It must run after
     * onCreate has found shareImage and favorImage, and onCollectResult calls it again to show the
     * new state.
     */
    private void refreshHeaderIcons()
    {
        ImageView imageview;
        Drawable drawable;
        Bitmap bitmap;
        int color = getResources().getColor(R.color.common_color_green);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.back), Color.red(color), Color.green(color), Color.blue(color));
        imageview = (ImageView)findViewById(R.id.header_left_image);
        imageview.setImageBitmap(bitmap);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.share), Color.red(color), Color.green(color), Color.blue(color));
        shareImage.setImageBitmap(bitmap);
        if(isMovie && !activityModel.isDisableFavor())
        {
            Bitmap bitmap1;
            if(isCollected)
                drawable = getResources().getDrawable(R.drawable.liked);
            else
                drawable = getResources().getDrawable(R.drawable.like);
            bitmap1 = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(color), Color.green(color), Color.blue(color));
            favorImage.setImageBitmap(bitmap1);
        }
    }

    /**
     * Steps the WebView back one page, then opens LoginActivity with login_type set to the WebView
     * entry type and request code 0, so the outcome returns through onActivityResult.
     */
    final void goToLogin()
    {
        webView.goBack();
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("login_type", EntryType.WEBVIEW.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
        overridePendingTransition();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads only after a successful login while a pendingUrl is held, with base
        // params appended. Because onCreate skipped loading, a cancelled login leaves the page
        // unloaded.
        if(resultCode == RESULT_OK && !TextUtils.isEmpty(pendingUrl))
            webView.loadUrl(ApiParams.appendBaseParams(pendingUrl));
    }

    /**
     * Handles the outcome of a collect request (isCollect true) or an uncollect request, and
     * re-enables the favorImage that LikeClickListener disabled.
     */
    public final void onCollectResult(WebServiceResult result, boolean isCollect)
    {
        favorImage.setEnabled(true);
        // Collected activity ids are stored as a comma-separated list
        String ids = RootSettings.getCollectedActivity();
        if(result.isOk() && isCollect)
        {
            isCollected = true;
            sendCollectBroadcast();
            String newIds;
            // For stored ids "12,34" and pk "56", the list becomes "12,34,56". An empty stored
            // list becomes just "56".
            if(TextUtils.isEmpty(ids))
                newIds = activityModel.getPk();
            else
                newIds = (new StringBuilder(String.valueOf(ids))).append(",").append(activityModel.getPk()).toString();
            RootSettings.setCollectedActivity(newIds);
            showToast(getString(R.string.colloct_list_add_success));
        } else
        if(result.isOk() && !isCollect)
        {
            isCollected = false;
            sendCollectBroadcast();
            RootSettings.removeCollectedActivity(activityModel.getPk());
            showToast(getString(R.string.colloct_list_cancle_success));
        } else
        if(!TextUtils.isEmpty(result.getMessage()))
            showToast(result.getMessage());
        // On failure, the server message is shown if there is one. The icon is redrawn in every
        // case.
        refreshHeaderIcons();
    }

    protected void onCreate(Bundle bundle)
    {
        isNeedSwipBack = false;
        super.onCreate(bundle);
        setContentView(R.layout.base_web_view);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("share_success_callback");
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent inside
        // this app reach it. onDestroy unregisters it.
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
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // The custom user agent is built from the WebView's default string, which is passed to
        // UserAgentUtils.buildUserAgent.
        String userAgent = websettings.getUserAgentString();
        websettings.setUserAgentString(UserAgentUtils.buildUserAgent(this, userAgent));
        Log.e("sahdfklja", UserAgentUtils.buildUserAgent(this, userAgent));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ViewCompat.setOverScrollMode(webView, ViewCompat.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        AppUtils.removeSearchBoxJavaBridge(webView);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        titleView = (TextView)findViewById(R.id.header_left_title);
        titleView.setText(getString(R.string.title_activity_detail));
        findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        int color = getResources().getColor(R.color.activity_list_icon_color);
        Bitmap bitmap = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(color), Color.green(color), Color.blue(color));
        ((ImageView)findViewById(R.id.header_left_image)).setImageBitmap(bitmap);
        // Without extras, url stays null and isMovie stays false, so no page loads and no movie
        // header is set up.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            url = extras.getString("webview_url");
            HashMap<String, String> params = ApiParams.parseQuery(url);
            // If need_login is Y and no one is logged in, the URL is held in pendingUrl and the
            // user goes to login. If someone is logged in, or if need_user_info is Y, base params
            // are appended only when _uid or _utoken is missing. For example, a URL with
            // need_login=Y&_uid=5 but no _utoken gets the params appended.
            if("Y".equals(params.get("need_login")))
            {
                if(!AccountService.getInstance(this).isLoggedIn())
                {
                    pendingUrl = url;
                    goToLogin();
                } else
                if(params.get("_uid") == null || params.get("_utoken") == null)
                    url = ApiParams.appendBaseParams(url);
            } else
            if("Y".equals(params.get("need_user_info")) && (params.get("_uid") == null || params.get("_utoken") == null))
                url = ApiParams.appendBaseParams(url);
            isMovie = extras.getBoolean("is_movie", false);
            activityModel = (ActivityModel)extras.getParcelable("activity_model");
        }
        shareImage = (ImageView)findViewById(R.id.header_right_image);
        // Movie pages rely on activityModel from the activity_model extra. favorImage is looked up
        // and wired only when favor is not disabled, so otherwise it stays null.
        if(isMovie)
        {
            findViewById(R.id.header_city_name_view).setVisibility(View.VISIBLE);
            findViewById(R.id.header_right_city).setVisibility(View.GONE);
            shareImage.setOnClickListener(new ShareClickListener(this));
            if(activityModel.isDisableShare())
                shareImage.setVisibility(View.GONE);
            if(!activityModel.isDisableFavor())
            {
                favorImage = (ImageView)findViewById(R.id.header_middle_image);
                favorImage.setVisibility(View.VISIBLE);
                favorImage.setOnClickListener(new LikeClickListener(this));
                collectStore = RootSettings.getInstance(this);
                loadCollectState();
            }
        }
        refreshHeaderIcons();
        // A URL held for login is not loaded here; onActivityResult loads it once login succeeds.
        if(!TextUtils.isEmpty(url) && pendingUrl == null)
            webView.loadUrl(url);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through the WebView history and leaves the activity only when there is
        // no history left.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onPause()
    {
        // The WebView's own onPause and onResume are paired with the activity lifecycle; the null
        // checks cover a WebView that was never found.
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
        // Movie pages report a read statistic for their activity model when the screen is
        // destroyed.
        if(isMovie)
            StatisticsManager.getInstance().reportRead(activityModel.getPk(), activityModel.getCate_id(), activityModel.getCategory_name(), activityModel.getSource());
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        super.onDestroy();
    }

    /**
     * Sets isCollected to true when activityModel's pk is an exact element of the stored
     * comma-separated list. For example, pk "3" matches in "1,3" but not in "13".
     */
    private void loadCollectState()
    {
        String ids = RootSettings.getCollectedActivity();
        if(TextUtils.isEmpty(ids))
            isCollected = false;
        String idList[] = ids.split(",");
        for(int i = 0; i < idList.length; i++)
        {
            if(activityModel.getPk().equals(idList[i]))
                isCollected = true;
        }

    }

    /**
     * Sends UPDATE_COLLECT_ACTION locally with the activity model and isCollected. Callers set
     * isCollected first, so receivers see the new state.
     */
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

    /**
     * Favorite state of the shown page. LikeClickListener reads it to choose add or remove, and
     * onCollectResult writes it.
     */
    boolean isCollected;
    private boolean isMovie;
    ActivityModel activityModel;
    private RootSettings collectStore;
    ImageView favorImage;
    /**
     * The URL waiting for a successful login; it stays null when no login detour is pending.
     */
    String pendingUrl;
    ProgressBar progressBar;
    BroadcastReceiver shareReceiver;
    private ImageView shareImage;
    /**
     * When non-empty, BackClickListener posts it on the EventBus before going back.
     */
    String orderId;
    TextView titleView;
    private String url;
    WebView webView;
}

/*
 * Intercepts every link the WebView follows and decides from the URL's query parameters what to
 * do. It may send the user to login, add base parameters for app hosts, close the activity, start
 * a share, or load the page. Its state lives on BaseWebViewActivity: pendingUrl holds a URL
 * waiting on login, orderId carries the last seen order id to the close command, and activityModel
 * supplies the share content. Each branch returns true, so WebView itself never loads the URL;
 * pages reach the view only through the loadUrl call at the end.
 */
package com.zalrito.aplan.view.components;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrito.aplan.common.ValueHolder;
import com.zalrito.aplan.share.ShareHelper;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.view.user.AccountService;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听WebView打开网页
 */
final class WebViewUrlClient extends WebViewClient {
 final BaseWebViewActivity activity;

 WebViewUrlClient(BaseWebViewActivity aActivity) {
  this.activity = aActivity;
 }

 /** The user's id and token go only to the app's own hosts. */
 private static boolean isAppHost(String url) {
  String host = Uri.parse(url).getHost();
  return host != null && host.endsWith(".app.example");
 }

 @Override
 public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
  HashMap<String, String> params;
  params = ApiParams.parseQuery(url);
  String needLogin = params.get("need_login");
  // Login and user-info flags apply only to app hosts; elsewhere they are ignored and the URL is
  // loaded as is.
  boolean appHost = isAppHost(url);
  //判断是否需要登录
  if ("Y".equals(needLogin) && appHost) {
   boolean login = AccountService.getInstance(activity).isLoggedIn();
   // A logged-out user leaves the URL parked in pendingUrl for the activity to use after login,
   // and nothing is loaded now.
   if (!login) {
    activity.pendingUrl = url;
    activity.goToLogin();
    return true;
   } else {
    String _uid = params.get("_uid");
    String _utoken = params.get("_utoken");
    // Parameters are added only when the id or the token is missing, so a URL already carrying
    // both passes through untouched.
    if (_uid == null || _utoken == null) {
     url = ApiParams.appendBaseParams(url);
    }
   }
  } else if (appHost && "Y".equals(params.get("need_user_info"))) {
   String _uid = params.get("_uid");
   String _utoken = params.get("_utoken");
   if (_uid == null || _utoken == null) {
    url = ApiParams.appendBaseParams(url);
   }
  }

  // Recorded before the command check, so a close URL that carries order_id itself uses that id.
  if (params.get("order_id") != null) {
   // Remember the order id for the info-change event.
   activity.orderId = params.get("order_id");
  }

  if (params.get("_rtcmd") != null ) {
   final String rtCmd = params.get("_rtcmd");
   //关闭当前界面
   if ("close".equals(rtCmd)) {
    // The info-change event is posted on EventBus only when an order id has been seen in this
    // activity.
    if ("Y".equals(params.get("info_change"))) {
     if (null != activity.orderId) {
      EventBus.getDefault().post(new ValueHolder(activity.orderId));
     }
    }
    activity.finish();
    activity.overridePendingTransition();
    return true;
   //用户点击分享
   } else if ("ad_share".equals(rtCmd) &&  params.get("share_info") != null && activity.activityModel != null) {
    try {
     // share_info is URL-encoded JSON, decoded as UTF-8 before parsing. Bad JSON is logged, and
     // the URL then loads like any other.
     JSONObject shareInfo = new JSONObject(URLDecoder.decode(params.get("share_info"), "utf-8"));
     final String shareType = shareInfo.optString("share_type");
     final String callbackUrl = shareInfo.optString("callback_url");
     final String shareUrl = activity.activityModel.getShare_url();
     // Only callbacks on app hosts get the base parameters appended.
     ShareHelper.defaultShareText = isAppHost(callbackUrl) ? ApiParams.appendBaseParams(callbackUrl) : callbackUrl;
     // Each known share type reports the share to statistics before opening the share screen. An
     // unknown type falls through to loading the URL.
     if ("weixincircle".equals(shareType)) {
      StatisticsManager.getInstance().reportShare(activity.activityModel.getPk(), activity.activityModel.getCate_id(), activity.activityModel.getSource(), "weixincircle", false);
      ShareHelper.shareToWeixinTimeline(
       activity, 
       activity.activityModel.getTitle(),
       activity.activityModel.getShare_content(),
       shareUrl, "http://www.app-site.example/static/img/icon.png");
      return true;
     } else if ("weixin".equals(shareType)) {
      StatisticsManager.getInstance().reportShare(activity.activityModel.getPk(), activity.activityModel.getCate_id(), activity.activityModel.getSource(), "weixin", false);
      ShareHelper.shareToWeixinSession(activity, 
       activity.activityModel.getTitle(), 
       activity.activityModel.getShare_content(), 
       shareUrl, "http://www.app-site.example/static/img/icon.png");
      return true;
     } else if ("qq".equals(shareType)) {
      StatisticsManager.getInstance().reportShare(activity.activityModel.getPk(), activity.activityModel.getCate_id(), activity.activityModel.getSource(), "qq", false);
      ShareHelper.shareToQQ(activity, 
       activity.activityModel.getTitle(), 
       activity.activityModel.getShare_content(),
       shareUrl, "http://www.app-site.example/static/img/icon.png");
      return true;
     } else if ("weibo".equals(shareType)) {
      StatisticsManager.getInstance().reportShare(activity.activityModel.getPk(), activity.activityModel.getCate_id(), activity.activityModel.getSource(), "weibo", false);
      ShareHelper.shareToWeibo(activity, activity.activityModel.getTitle(),
       activity.activityModel.getShare_content(),
       shareUrl, "http://www.app-site.example/static/img/icon.png");
      return true;
     }
    } catch (JSONException e) {
     e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }
   }
  }
  webView.loadUrl(url);
  return true;
 }
}

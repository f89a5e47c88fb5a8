/*
 * Forwards WebView load progress and page titles to the hosting BaseWebViewActivity, driving its
 * progress bar and title view.
 */
package com.zalrito.aplan.view.components;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 监听WebView加载进度及标题
 */
final class WebViewChromeClient extends WebChromeClient{
 final BaseWebViewActivity activity;

 WebViewChromeClient(BaseWebViewActivity aActivity) {
  this.activity = aActivity;
 }

 @Override
 public final void onProgressChanged(WebView webView, int progress) {
  //加载完成隐藏进度条
  if (progress == 100) {
   activity.progressBar.setVisibility(View.INVISIBLE);
  } else {
   //开始加载时显示进度条
   if (activity.progressBar.getVisibility() == View.INVISIBLE) {
    activity.progressBar.setVisibility(View.VISIBLE);
   }
   // Progress runs from 0 to 100; values below 100 are shown on the bar, and 100 hides the bar
   // instead.
   activity.progressBar.setProgress(progress);
  }
  super.onProgressChanged(webView, progress);
 }

 @Override
 public final void onReceivedTitle(WebView webView, String title) {
  super.onReceivedTitle(webView, title);
  // Null or empty titles are skipped, leaving the previous title in place.
  if (!TextUtils.isEmpty(title)) {
   activity.titleView.setText(title);
  }
 }
}

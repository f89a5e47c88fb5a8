/*
 * When the detail page finishes loading, fills it by calling page JavaScript through javascript:
 * URLs. First insertContentText receives the activity's text, then insertImageSrc is called once
 * for each media URL, and finally the loading view is hidden. escapeJsString escapes every value
 * so that it stays inside a single-quoted JS literal. Navigations from links stay in the same
 * WebView.
 */
package com.zalrito.aplan.view.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrito.aplan.model.apimodel.MediaModel;

import java.util.List;

final class ActivityDetailWebViewClient extends WebViewClient {
    final ActivityDetailActivity activity;

    ActivityDetailWebViewClient(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // For null content, escapeJsString returns null and StringBuilder appends the four letters
        // null, so the page receives that word.
        String content = activity.activityModel.getContent();
        StringBuilder stringbuilder = new StringBuilder("javascript:insertContentText('");
        // escape the content so it stays inside the JS string literal
        String script = stringbuilder.append(escapeJsString(content)).append("')").toString();
        activity.contentWebView.loadUrl(script);
        activity.contentWebView.postInvalidate();
        List<MediaModel> list = activity.activityModel.getContent_medias();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WebView webView = activity.contentWebView;
                StringBuilder imageBuilder = new StringBuilder("javascript:insertImageSrc('");
                // The list index is the second argument; for example, the second media URL u
                // yields insertImageSrc('u',1).
                script = imageBuilder.append(escapeJsString(list.get(i).getUrl())).append("',").append(i).append(")").toString();
                webView.loadUrl(script);
                webView.postInvalidate();
            }

        }
        // The loading view is hidden whether or not there were any media.
        activity.loadingView.hide();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every requested URL loads in this same WebView; returning true marks the navigation as
        // handled here.
        view.loadUrl(url);
        return true;
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // The 16 spare chars leave room for a few escapes; the builder grows if more are needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}

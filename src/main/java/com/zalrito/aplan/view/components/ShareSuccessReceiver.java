/*
 * Receives the share_success_callback broadcast that BaseWebViewActivity registers for. When
 * ShareHelper.defaultShareText holds a value, it loads that value into the activity's WebView and
 * then clears it to an empty string, so a later broadcast does not load the same value again.
 */
package com.zalrito.aplan.view.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrito.aplan.share.ShareHelper;

final class ShareSuccessReceiver extends BroadcastReceiver
{
    final BaseWebViewActivity activity;

    ShareSuccessReceiver(BaseWebViewActivity baseWebViewActivity)
    {
        super();
        activity = baseWebViewActivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(!TextUtils.isEmpty(ShareHelper.defaultShareText))
        {
            activity.webView.loadUrl(ShareHelper.defaultShareText);
            ShareHelper.defaultShareText = "";
        }
    }
}

/*
 * Creates and registers a WeChat API instance for one context and holds the size limits that
 * ShareHelper applies when building messages. isWeixinAvailable requires the app to be installed
 * and to support the API. handleIntent forwards incoming intents to a given event handler.
 */
package com.zalrito.aplan.share;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeiXinManager {
	final String logTag = "WeiXinManager";
    final String appId = "YOUR_WEIXIN_APP_ID";

	Context context = null;
	IWXAPI api;
    final int maxThumbBytes = 32768;
    final int thumbWidth = 150;
    final int thumbHeight = 150;
    /**
     * ShareHelper truncates the summary and title to these character counts before sending.
     */
    final int maxDescriptionLength = 1024;
    final int maxTitleLength = 512;

    public WeiXinManager(Context context) {
        this.context = context;
        // A new API instance is created and registered on every construction, and ShareHelper
        // makes one manager per share call.
        api = WXAPIFactory.createWXAPI(this.context, appId, true);
        api.registerApp(appId);
    }

    public final void handleIntent(Intent intent, IWXAPIEventHandler handler) {
    	api.handleIntent(intent, handler);
    }

    public final boolean isWeixinAvailable() {
        // Both checks must pass, so an installed client that reports no API support counts as
        // unavailable.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
}

/*
 * Rewrites http URLs to or from the debug server according to RootSettings' debug flag.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.model.storage.RootSettings;

public final class UrlHelper{
    public static Context appContext;
    /** The debug server that takes every http request in debug mode; system property aplan.debug.host. */
    public static final String DEBUG_PREFIX = "http://" + System.getProperty("aplan.debug.host", "203.0.113.58") + "/";
    public static String rewriteUrl(String url){
        // getInstance is called with appContext, and its result discarded, before the static
        // isDebugMode check.
        RootSettings.getInstance(appContext);
        final boolean debugOpen = RootSettings.isDebugMode();
        if(debugOpen){
            if(!TextUtils.isEmpty(url) && !url.startsWith(DEBUG_PREFIX)){
                url = url.replaceFirst("^http://", DEBUG_PREFIX);
            }
        } else {
            if(!TextUtils.isEmpty(url) && url.startsWith(DEBUG_PREFIX)){
                url = url.replace(DEBUG_PREFIX, "http://");
            }
        }
        return url;
    }
}

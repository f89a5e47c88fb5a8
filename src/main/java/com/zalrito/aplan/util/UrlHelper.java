package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.model.storage.RootSettings;

public final class UrlHelper{
    public static Context appContext;
    /**
     * appContext must be set before the first call. In debug mode every http URL is routed through
     * the debug host prefix; otherwise that prefix is stripped back out.
     */
    public static String rewriteUrl(String url){
        RootSettings.getInstance(appContext);
        final boolean debugOpen = RootSettings.isDebugMode();
        if(debugOpen){
            if(!TextUtils.isEmpty(url) && !url.startsWith("http://203.0.113.58/")){
                url = url.replace("http://", "http://203.0.113.58/");
            }
        } else {
            if(!TextUtils.isEmpty(url) && url.startsWith("http://203.0.113.58/")){
                url = url.replace("http://203.0.113.58/", "http://");
            }
        }
        return url;
    }
}

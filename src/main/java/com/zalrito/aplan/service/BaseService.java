/*
 * Abstract base for services that gives each subclass an application context plus shared handles
 * to the web service client, file cache and settings store.
 */
package com.zalrito.aplan.service;

import android.content.Context;

import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.network.WebServiceClient;
import com.zalrito.aplan.util.UrlHelper;

public abstract class BaseService {
    protected String tag = "AppBaseService";
    protected WebServiceClient config = null;
    protected FileCache dataStore = null;
    protected Context appContext = null;
    protected RootSettings prefStore = null;

    public BaseService(Context context) {
        // A null context falls back to UrlHelper.appContext; RootSettings is fetched after this so
        // it receives the resolved context.
        if (context == null) {
            appContext = UrlHelper.appContext;
        } else {
            appContext = context.getApplicationContext();
        }
        config = WebServiceClient.getInstance();
        dataStore = FileCache.getInstance();
        prefStore = RootSettings.getInstance(appContext);
    }
}

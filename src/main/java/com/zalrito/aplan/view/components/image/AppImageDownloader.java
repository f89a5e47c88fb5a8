/*
 * Image loader downloader that fetches network images through HttpRequester.downloadPatchMedia
 * instead of BaseImageDownloader's own connection, and returns null without trying while
 * NetworkUtils reports no network.
 */
package com.zalrito.aplan.view.components.image;

import android.content.Context;

import com.zalrito.aplan.network.HttpRequester;
import com.zalrito.aplan.util.NetworkUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.InputStream;

public final class AppImageDownloader extends BaseImageDownloader {
    public AppImageDownloader(Context paramContext) {
        super(paramContext);
    }

    @Override
    protected final InputStream getStreamFromNetwork(String imageUri,Object extra) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return new HttpRequester().downloadPatchMedia(imageUri);
        }else{
            return null;
        }
    }

    @Override
    protected final InputStream getStreamFromOtherSource(String imageUri, Object extra) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // URIs whose scheme BaseImageDownloader does not handle itself arrive here; their
            // cache prefix is stripped, and the rest is fetched like a network URI.
            return new HttpRequester().downloadPatchMedia(ImageLoaderUtils.stripCachePrefix(imageUri));
        }else{
            return null;
        }
    }
}

/*
 * Supplies image streams to the Universal Image Loader by fetching them through
 * HttpRequester.downloadPatchMedia, both for network URIs and for URIs of other schemes, which
 * first have a cache prefix removed by ImageLoaderUtils.
 */
package com.zalrito.aplan.view.components.imageloader;

import android.content.Context;

import com.zalrito.aplan.network.HttpRequester;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class ZakerImageDownloader extends BaseImageDownloader {

	public ZakerImageDownloader(Context context) {
		super(context);
	}

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
    	InputStream stream  = null;
    	// With no connection reported by NetworkUtils, no request is made and null is returned in
    	// place of a stream.
    	if(NetworkUtils.isNetworkAvailable(context)){
    		HttpRequester webRequest=  new HttpRequester();
    		stream =  webRequest.downloadPatchMedia(imageUri);
    	}
        return  stream;
    }
    
    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra)throws IOException{
    	// The base downloader routes URIs whose scheme it does not handle itself here; they take
    	// the same download path as network URIs.
    	InputStream stream  = null;
    	if(NetworkUtils.isNetworkAvailable(context)){
    		HttpRequester webRequest=  new HttpRequester();
    		imageUri = ImageLoaderUtils.stripCachePrefix(imageUri);
    		stream =  webRequest.downloadPatchMedia(imageUri);
    	}
        return  stream;
    }
}

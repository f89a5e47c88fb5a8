package com.zalrito.aplan.view.components.imageloader;

import android.content.Context;

import com.zalrito.aplan.network.WebRequest;
import com.zalrito.aplan.util.SystemNetworkManager;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class ZakerImageDownloader extends BaseImageDownloader {

	public ZakerImageDownloader(Context context) {
		super(context);
	}

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
    	// Returns null when the network check fails; no request is made then.
    	InputStream stream  = null;
    	if(SystemNetworkManager.isNetworkNormal(context)){
    		WebRequest webRequest=  new WebRequest();
    		stream =  webRequest.downloadPatchMedia(imageUri);
    	}
        return  stream;
    }
    
    /**
     * Handles URIs with a scheme the base downloader does not recognise; they are decoded back to
     * a plain URI before download.
     */
    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra)throws IOException{
    	InputStream stream  = null;
    	if(SystemNetworkManager.isNetworkNormal(context)){
    		WebRequest webRequest=  new WebRequest();
    		// The decode must happen before the request, since downloadPatchMedia is given the
    		// decoded URI.
    		imageUri = ImageLoaderUtils.decodeUndeletableUri(imageUri);
    		stream =  webRequest.downloadPatchMedia(imageUri);
    	}
        return  stream;
    }
}

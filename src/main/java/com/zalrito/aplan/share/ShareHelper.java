/*
 * Static entry points for sharing a titled link to QQ, WeChat timeline, WeChat session or Weibo.
 * QQ goes through a new QQShareManager, and Weibo opens SinaShareActivity with the data as extras.
 * The two WeChat methods build the same webpage message and differ only in scene and a log line.
 * Each WeChat call makes its own WeiXinManager and uses its size limits and API instance.
 */
package com.zalrito.aplan.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.util.BitmapUtils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public final class ShareHelper {
    public static String defaultShareText = "";

    public static void shareToQQ(Context context, String title, String summary, String targetUrl, String imageUrl) {
    	// An empty or null image URL is replaced by a fixed logo URL; the Weibo path has no such
    	// default.
    	if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = "http://static.example/data/image/user_icon/share_logo.png";
    	}
		(new QQShareManager(context)).shareToQQ(title, summary, targetUrl, imageUrl);
    }

    public static void shareToWeixinTimeline(Context context, String title, String summary, String targetUrl, String imageUrl) {
        WeiXinManager weiXinManager = new WeiXinManager(context);
        // When WeChat is missing or too old, a toast is shown only if the context is a
        // BaseActivity, and the request is still built and sent afterward.
        if (!weiXinManager.isWeixinAvailable()) {
        	if (context instanceof BaseActivity) {
        		((BaseActivity) context).showToast(R.string.weixin_no_install);
        	}
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // getPicPath maps the image URL to a local file path; an empty result falls back to the
        // bundled share logo.
        String pic = AppService.getInstance().getPicPath(imageUrl);
        Bitmap thumbBitmap;
        if (TextUtils.isEmpty(pic)) {
        	thumbBitmap = BitmapFactory.decodeResource(weiXinManager.context.getResources(), R.drawable.logo_share);
        } else {
        	thumbBitmap = BitmapUtils.decodeBitmapFile(pic, true);
        }
        msg.setThumbImage(thumbBitmap);

        // The summary must be non-null. A 1500-character summary is cut to its first 1024
        // (maxDescriptionLength), and one of 1024 or fewer is kept whole.
        if (summary.length()<=weiXinManager.maxDescriptionLength) {
        	msg.description = summary;
		} else {
			msg.description = summary.substring(0, weiXinManager.maxDescriptionLength);
		}

        // Titles are likewise cut to maxTitleLength, 512 characters: a 600-character title keeps
        // characters 0 to 511.
        if (title.length()<=weiXinManager.maxTitleLength) {
        	msg.title = title;
		} else {
			msg.title = title.substring(0, weiXinManager.maxTitleLength);
		}

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // The timeline scene posts to the user's feed; the session method below sends to a chat
        // instead.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        weiXinManager.api.sendReq(req);
    }

    public static void shareToWeixinSession(Context context, String title, String summary, String targetUrl, String imageUrl) {
        WeiXinManager weiXinManager = new WeiXinManager(context);
        if (!weiXinManager.isWeixinAvailable()) {
        	if (context instanceof BaseActivity) {
        		((BaseActivity) context).showToast(R.string.weixin_no_install);
        	}
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        Log.e("WeiXinManager", "webpageUrl: " + webpage.webpageUrl);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        String pic = AppService.getInstance().getPicPath(imageUrl);
        Bitmap thumbBitmap;
        if (TextUtils.isEmpty(pic)) {
        	thumbBitmap = BitmapFactory.decodeResource(weiXinManager.context.getResources(), R.drawable.logo_share);
        } else {
        	thumbBitmap = BitmapUtils.decodeBitmapFile(pic, true);
        }
        msg.setThumbImage(thumbBitmap);

        if (summary.length()<=weiXinManager.maxDescriptionLength) {
        	msg.description = summary;
		} else {
			msg.description = summary.substring(0, weiXinManager.maxDescriptionLength);
		}

        if (title.length()<=weiXinManager.maxTitleLength) {
        	msg.title = title;
		} else {
			msg.title = title.substring(0, weiXinManager.maxTitleLength);
		}

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // This scene value is the only real difference from shareToWeixinTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        weiXinManager.api.sendReq(req);
    }

	/**
	 * The extra keys must match those SinaShareActivity reads in onCreate. The image URL is passed
	 * through as given, even if empty.
	 */
	public static void shareToWeibo(Context context, String title, String summary, String targetUrl, String imageUrl) {
		Intent intent = new Intent(context, SinaShareActivity.class);
		Bundle data = new Bundle();
		data.putString("sharetitle", title);
		data.putString("sharecontent", summary);
		data.putString("shareurl", targetUrl);
		data.putString("shareimageurl", imageUrl);
		intent.putExtras(data);
		context.startActivity(intent);
	}
}

package com.zalrito.aplan.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalrito.aplan.R;

/***
 * 描述：SSO分享接口类
 * 
 * 
 */
public class ShareUtil {

	/**
	 * SSO分享默认的Logo图片地址
	 */
	private static final String SHARE_DEFAULT_LOGO = "http://cdn.example/data/image/user_icon/share_logo.png";
	
	/**
	 * 分享SDK的回调url
	 */
	public static String SHARE_CALLBACK_URL= "";
	
	/***
	 * 描述:分享到QQ快捷分享API (调用QQSDK API实现QQ快捷分享)
	 * 
	 * @param context
	 * @param sharetitle
	 * @param sharecontent
	 * @param shareurl
	 * @param shareimageurl
	 */
	public static void shareToQQ(Context context,
			String sharetitle, String sharecontent, String shareurl,
			String shareimageurl) {
		//判断是否有分享图片地址
		if (TextUtils.isEmpty(shareimageurl)) {
			// An empty or null image URL falls back to the default logo, so the QQ share always
			// carries an image address.
			shareimageurl = SHARE_DEFAULT_LOGO;
		}
		// A new QqShareUtil is built on every share, which also replaces the static instance that
		// ssoAuthorCallBack lookups rely on.
		QqShareUtil qqSSOUtil = new QqShareUtil(context);
		qqSSOUtil.qqShare(sharetitle, sharecontent, shareurl, shareimageurl);
	}
	
	/***
	 * 描述 : 分享到朋友圈
	 * @param context
	 * @param sharetitle
	 * @param sharecontent
	 * @param shareurl
	 * @param shareimageurl
	 */
	public static void shareToFriends(Context context,
			String sharetitle, String sharecontent, String shareurl,
			String shareimageurl) {
		//判断是否安装微信
		WeChatShareUtil mWeiXinManager = new WeChatShareUtil(context);
		boolean ishaveWeChat = mWeiXinManager.isHasWeChat();
		if (!ishaveWeChat) {
			// Only a toast is shown; the share request below is still sent even when WeChat is
			// missing or too old.
			Toast.makeText(context, R.string.weixin_no_install, Toast.LENGTH_SHORT).show();
		}
		mWeiXinManager.sendAllFriends(sharetitle, sharecontent, shareurl, shareimageurl);
	}
	
	/***
	 * 描述：分享到微信 (调用微信SDK API实现微信分享)
	 * 
	 * @param context
	 * @param sharetitle
	 * @param sharecontent
	 * @param shareurl
	 * @param shareimageurl
	 */
	public static void shareToWeiChat(Context context,
			String sharetitle, String sharecontent, String shareurl,
			String shareimageurl) {
		//判断是否安装微信
		WeChatShareUtil mWeiXinManager = new WeChatShareUtil(context);
		boolean ishaveWeChat = mWeiXinManager.isHasWeChat();
		if (!ishaveWeChat) {
			Toast.makeText(context, R.string.weixin_no_install, Toast.LENGTH_SHORT).show();
		}
		// Same as shareToFriends, the request is sent whether or not WeChat was detected.
		mWeiXinManager.sendAFriend(sharetitle, sharecontent, shareurl, shareimageurl);
	}

	/***
	 * 描述:分享到新浪微博
	 * 
	 * @param context
	 * @param sharetitle
	 * @param sharecontent
	 * @param shareurl
	 * @param shareimageurl
	 */
	public static void shareToSina(Context context,
			String sharetitle, String sharecontent, String shareurl,
			String shareimageurl) {
		// The Bundle keys below must match the names SinaShareActivity reads back.
		Intent intent = new Intent(context, SinaShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("sharetitle", sharetitle);
		bundle.putString("sharecontent", sharecontent);
		bundle.putString("shareurl", shareurl);
		bundle.putString("shareimageurl", shareimageurl);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}

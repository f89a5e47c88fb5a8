/*
 * Shares a link card to QQ through the Tencent SDK and reports success inside the app. Each
 * constructor call builds a Tencent instance and stores itself in a static slot. qqShare sends a
 * title, summary, link and image with a private listener. The hosting Activity must pass its
 * onActivityResult data to ssoAuthorCallBack on that same instance, reached through
 * getQqShareUtil, so the SDK can deliver the outcome. Only success is broadcast; errors and
 * cancels are just logged.
 */
package com.zalrito.aplan.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/***
 * 功能 : QQ平台游客模式(分享到QQ)
 *
 */
public class QqShareUtil {
	/***
	 * 来源:分享到QQ 空间的弹窗
	 */
	public static final int FROM_SHARE_QQ = 1;
    /**
     * 来源:QQ空间登录
     */
    public static final int FROM_LOGIN_QQZONE = 2;
    /***
     * API方式登录,无弹窗
     */
    public static final int FROM_LOGIN_QQCONNECT = 3;

	/**
	 * Holds the most recently constructed instance; each new QqShareUtil replaces it.
	 */
	private static QqShareUtil qqShareUtil = null;
	private Context context = null;
	private Tencent mTencent = null;

    public QqShareUtil(Context context){
        this.context = context;
        this.mTencent = Tencent.createInstance(SSOConstant.QQ_APPID, context.getApplicationContext());
        qqShareUtil = this;
	}
	/**
	 * 描述 : 分享到QQapp端
     *
	 */
	public void qqShare(String sharetitle, String sharecontent, String shareurl, String shareimageurl) {

        final Bundle params = new Bundle();
        params.putString("title", sharetitle);
        params.putString("imageUrl", shareimageurl);
        params.putString("targetUrl", shareurl);
        params.putString("summary", sharecontent);
        params.putString("appName", "ShareApp");
        IUiListener listener = new BaseUiListener();
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		mTencent.shareToQQ((Activity)context, params, listener);
	}

	/***
	 * QQ授权回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
    public void ssoAuthorCallBack(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
        	// Forwards the result so the SDK can report it to the listener passed in qqShare;
        	// nothing happens when no Tencent instance exists.
        	mTencent.onActivityResult(requestCode, resultCode, data);
		}

	}

	/***
	 * SSO授权回调监听
	 *
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
            // Only receivers registered with LocalBroadcastManager for the action
            // share_success_callback hear about a completed share.
            Intent shareSuccessIntent=new Intent();
            shareSuccessIntent.setAction("share_success_callback");
            LocalBroadcastManager.getInstance(context).sendBroadcast(shareSuccessIntent);
		}

		@Override
        public void onError(UiError error) {
            Log.e("QQzoneSSOUtil==onError", "onError");
		}

		@Override
        public void onCancel() {
            Log.e("QQzoneSSOUtil==onCancel", "onCancel");
		}

	}

    public static QqShareUtil getQqShareUtil() {
        return qqShareUtil;
    }


}

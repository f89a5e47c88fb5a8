// Stand-in for Sina Weibo's share SDK, which hands a share to the Weibo app that can't be had
// here. The handle answers the app's API level from the settings below and takes a request as the
// app would: it keeps the last one sent, so that it can be read, and, as Weibo does once the user
// has shared, answers success by starting the sending activity again with the reply, which
// handleWeiboResponse hands to the response handler.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	/** Setting: whether the Weibo app is installed. */
	public static boolean appInstalled = true;
	/** Setting: the API level the installed Weibo app supports. */
	public static int appSupportAPI = 10351;

	/** The last request Weibo received, or null. */
	public static BaseRequest lastRequest;

	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	static final String EXTRA_TRANSACTION = "_weibo_transaction";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = appInstalled;
				return registered;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
				handler.onResponse(response);
				return true;
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return getWeiboAppSupportAPI() > 0;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				return appInstalled ? appSupportAPI : 0;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				if (!registered || !appInstalled) {
					return false;
				}
				lastRequest = request;
				Intent reply = new Intent(activity, activity.getClass());
				reply.putExtra(EXTRA_ERR_CODE, 0);
				reply.putExtra(EXTRA_TRANSACTION, request.transaction);
				activity.startActivity(reply);
				return true;
			}
		};
	}
}

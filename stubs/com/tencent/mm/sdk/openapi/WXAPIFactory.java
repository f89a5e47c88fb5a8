// Stand-in for WeChat's old open SDK, which hands requests to the WeChat app that can't be had
// here. The handle answers "installed" and the app's API level from the settings below, and, when
// WeChat is installed, takes a request as the app would: it keeps the last one sent, so that it
// can be read.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	/** API level from which this SDK's requests are supported (and Moments can be shared to). */
	public static final int SDK_API_LEVEL = 0x21020001;

	/** Setting: whether the WeChat app is installed. */
	public static boolean appInstalled = true;
	/** Setting: the API level the installed WeChat app supports. */
	public static int appSupportAPI = SDK_API_LEVEL;

	/** The last request WeChat received, or null. */
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean registerApp(String id) {
				if (!appInstalled) {
					return false;
				}
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled() || registeredAppId == null) {
					return false;
				}
				lastReq = req;
				return true;
			}

			// Always false; the SDK's reads WeChat's reply from the intent and passes it to the
			// handler.
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return appInstalled;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return getWXAppSupportAPI() >= SDK_API_LEVEL;
			}

			@Override
			public int getWXAppSupportAPI() {
				return appInstalled ? appSupportAPI : 0;
			}
		};
	}
}

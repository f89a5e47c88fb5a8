// Stand-in for WeChat's old open SDK (com.tencent.mm.sdk.openapi), which hands a message to the
// WeChat app that can't be had here: the handle the app registers and sends through.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	int getWXAppSupportAPI();
}

// Stand-in for Sina Weibo's share SDK: the handler the Weibo app's answer is given to.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}

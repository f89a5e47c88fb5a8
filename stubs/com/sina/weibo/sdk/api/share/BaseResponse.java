// Stand-in for Sina Weibo's share SDK: the Weibo app's answer to a request (0 ok, 1 cancel, 2 fail).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}

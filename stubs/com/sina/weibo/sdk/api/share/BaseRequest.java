// Stand-in for Sina Weibo's share SDK: a request sent to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}

// Stand-in for Sina Weibo's share SDK: a message of one part (Weibo apps before API 10351).
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public WebpageObject mediaObject;
}

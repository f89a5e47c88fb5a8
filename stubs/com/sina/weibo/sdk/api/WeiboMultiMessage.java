// Stand-in for Sina Weibo's share SDK: a message of several parts (Weibo API 10351 and later).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public WebpageObject mediaObject;
	public ImageObject imageObject;
}

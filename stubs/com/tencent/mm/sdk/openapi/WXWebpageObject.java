// Stand-in for WeChat's old open SDK: a web page in a message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements IMediaObject {
	public String webpageUrl;
}

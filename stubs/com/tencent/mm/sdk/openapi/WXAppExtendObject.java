// Stand-in for WeChat's old open SDK: app data in a message.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements IMediaObject {
	public String extInfo;
}

// Stand-in for WeChat's old open SDK: a text in a message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements IMediaObject {
	public String text;
}

// Stand-in for Sina Weibo's share SDK: a web page in a Weibo message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
	public String identify;
	public String title;
	public String description;
	public String defaultText;
	public String actionUrl;
	/** The thumbnail as sent to Weibo: JPEG bytes. */
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		thumbData = Thumbs.toBytes(bitmap);
	}
}

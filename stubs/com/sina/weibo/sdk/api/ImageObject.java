// Stand-in for Sina Weibo's share SDK: a picture in a Weibo message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	/** The picture as sent to Weibo: JPEG bytes. */
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		imageData = Thumbs.toBytes(bitmap);
	}
}

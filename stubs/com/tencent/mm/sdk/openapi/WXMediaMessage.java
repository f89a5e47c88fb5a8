// Stand-in for WeChat's old open SDK: a message with title, description, content and thumbnail.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;
	/** The thumbnail as sent to WeChat: JPEG bytes. */
	public byte[] thumbData;

	public final void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}

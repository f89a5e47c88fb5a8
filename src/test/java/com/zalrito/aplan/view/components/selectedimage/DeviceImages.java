package com.zalrito.aplan.view.components.selectedimage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.robolectric.RuntimeEnvironment;

/** Images on the test device: PNGs in the MediaStore, as a gallery app saves them. */
public final class DeviceImages {

	/** Adds a 400x300 PNG under the folder (e.g. "DCIM/Camera") at the path the store gives it. */
	public static String add(String folder, String name, int colour) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The store chooses where the file goes; the path is read back from the DATA column of the
		// new row.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		File file;
		try (Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			file = new File(c.getString(0));
		}
		// The store's folder may not exist yet on the test file system.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}
}

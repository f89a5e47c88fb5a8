/*
 * Starts the camera app with an image-capture intent that writes to a new timestamp-prefixed JPEG
 * in the image loader's cache directory. It then registers that file with MediaStore and reads it
 * back as an ImageItem. The three fields carry state between calls, so the expected order is
 * launchCamera, then saveToMediaStore once the capture result arrives, then loadImageItem.
 */
package com.zalrito.aplan.view.components.selectedimage.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraCapture {

    /**
     * Absolute path of the capture file; null when the temp file could not be created.
     */
    String filePath;
    /**
     * Timestamp prefix passed to createTempFile, not the full file name: createTempFile inserts
     * random characters before the .jpg suffix.
     */
    String fileName;
    /**
     * Row created by saveToMediaStore; stays null until an insert succeeds.
     */
    Uri imageUri;

    public final void launchCamera(Activity activity) {

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile;
        try {
            Resources resources = activity.getResources();
            Configuration config = resources.getConfiguration();
            Locale currentLocale = config.locale;
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", currentLocale);
            Date date = new Date();
            fileName = df.format(date);
            cameraFile = File.createTempFile(fileName, ".jpg", StorageUtils.getCacheDirectory(activity.getApplicationContext()));
            filePath = cameraFile.getAbsolutePath();

            Uri photoUri = Uri.fromFile(cameraFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } catch (IOException e) {
            e.printStackTrace();
            // The intent is still sent below, but without EXTRA_OUTPUT, so the camera picks the
            // photo's location and loadImageItem has no file path to fall back on.
            filePath = null;
        }

        try {
            // The result comes back to the activity's onActivityResult with request code 1133; any
            // exception from launching, such as no app handling the intent, becomes a toast.
            activity.startActivityForResult(intentFromCapture, 1133);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.cannot_show_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a row whose DATA is filePath and whose DISPLAY_NAME is the timestamp prefix; a
     * failure is printed and leaves imageUri unchanged.
     */
    public final void saveToMediaStore(Context context) {
        try {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            image.put(MediaStore.Images.Media.DATA, filePath);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ImageItem loadImageItem(Context context) {
        ImageItem imageItem = null;
        final String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.MIME_TYPE
        };
        ContentResolver contentResolver = context.getContentResolver();
        // With no MediaStore row (imageUri null) only the raw file is tried.
        Cursor cursor = imageUri == null ? null : contentResolver.query(imageUri, projection, null, null, null);
        // Columns 0 and 1 follow the projection order, _ID then DATA; the row is used only if its
        // file still exists.
        if (cursor != null && cursor.moveToFirst()) {
            int imageId = cursor.getInt(0);
            String imagePath = cursor.getString(1);
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                imageItem = new ImageItem();
                imageItem.setId(imageId);
                imageItem.setOriginalPath(imagePath);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        // The fallback item has a path but no id; null is returned when neither source yields an
        // existing file.
        if (imageItem == null && !TextUtils.isEmpty(filePath)) {
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                imageItem = new ImageItem();
                imageItem.setOriginalPath(filePath);
            }
        }
        return imageItem;
    }

}

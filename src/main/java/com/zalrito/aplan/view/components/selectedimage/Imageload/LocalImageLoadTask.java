/*
 * Scans the device's MediaStore in the background and groups JPEG and PNG images by parent folder
 * into the static TempDataController, attaching each image's thumbnail path when one exists.
 * Listener callbacks bracket the scan: onStart runs before doInBackground, and onEnd runs after it
 * unless onCancelled has set isCancel. doInBackground first builds a map from image ID to
 * thumbnail path, then walks the images newest-modified first, so the first image recorded for a
 * folder becomes its top image. Results are read from TempDataController rather than returned by
 * the task.
 */
package com.zalrito.aplan.view.components.selectedimage.Imageload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.view.components.selectedimage.bean.ImageBean;
import com.zalrito.aplan.view.components.selectedimage.bean.ImageFolderBean;
import com.zalrito.aplan.view.components.selectedimage.bean.TempDataController;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalImageLoadTask extends AsyncTask<Void, Void, Void> {

	Context context;
	boolean lock;
	/**
	 * Set in onCancelled so that onPostExecute skips onEnd.
	 */
	boolean isCancel;
	OnLocalImageLoadTaskListener onLocalImageLoadTaskListener;

	public LocalImageLoadTask(Context _context) {
		context = _context;

	}

	public void setOnLocalImageLoadTaskListener(
			OnLocalImageLoadTaskListener mOnLocalImageLoadTaskListener) {
		onLocalImageLoadTaskListener = mOnLocalImageLoadTaskListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (onLocalImageLoadTaskListener != null) {
			onLocalImageLoadTaskListener.onStart();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!isCancel && onLocalImageLoadTaskListener != null) {
			onLocalImageLoadTaskListener.onEnd();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.d(
				getClass().getName(),
				"scan file path============="
						+ Environment.getExternalStorageDirectory().toString());

		Log.d(getClass().getName(), "start load image data=============");
		ContentResolver mContentResolver = context.getContentResolver();

		// 存储缩略图信息
		HashMap<Integer, String> mThumbnails = new HashMap<Integer, String>();
		String[] projection = new String[] {
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cur = mContentResolver.query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
				null, null, null);
		// Keyed by IMAGE_ID, the _ID of the original image, so the media query below can look up
		// each image's thumbnail; if one image has several thumbnail rows, the last row read wins.
		if (cur != null && cur.moveToFirst()) {
			int image_idColumn = cur
					.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cur
					.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

			do {
				// Here we get the other attributes of the image
				int image_id = cur.getInt(image_idColumn);
				String image_path = cur.getString(dataColumn);
				mThumbnails.put(image_id, image_path);
			} while (cur.moveToNext());
		}

		if (cur != null) {
			cur.close();
		}

		// Only image/jpeg and image/png rows, newest DATE_MODIFIED first; this ordering decides
		// each folder's top image below.
		Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
						"image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED
						+ " DESC");

		// A second filter on the path itself, case-insensitive, e.g. /sdcard/DCIM/a.JPG matches
		// and /sdcard/a.gif does not.
		Pattern p = Pattern.compile(".(jpeg|jpg|png)$+", Pattern.CASE_INSENSITIVE);

		while (mCursor != null && mCursor.moveToNext()) {
			int _id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
			String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
			File check = new File(path);
			Matcher m = p.matcher(path);
			// Skips rows whose file no longer exists on disk or whose path fails the extension
			// pattern.
			if (!check.exists() | !m.find()) {
				continue;
			}

			// Folders are keyed by the parent directory's name alone, so two directories with the
			// same name in different places share one entry.
			String parentName = check.getParentFile().getName();
			ImageBean mImageItem = new ImageBean();

			mImageItem.setImgId(_id);
			String thumbnailString = mThumbnails.get(_id);
			// The thumbnail path is set only when the map has one and that file still exists;
			// otherwise the bean keeps no thumbnail.
			if (!TextUtils.isEmpty(thumbnailString)) {
				if (new File(thumbnailString).exists()) {
					mImageItem.setThumbnailPath(thumbnailString);
				}
			}
			mImageItem.setImagePath(path);
			// The first image seen for a new folder name creates its ImageFolderBean with that
			// image as top image; since rows arrive newest first, this is the folder's most
			// recently modified image.
			if (!TempDataController.isFolderInRecord(parentName)) {
				ImageFolderBean mImageFolderBean = new ImageFolderBean();
				mImageFolderBean.setFolderName(parentName);
				mImageFolderBean.setTopImagePath(path);
				TempDataController.addFolderBean(mImageFolderBean);
				TempDataController.addImageDataBean(parentName, mImageItem);
			} else {
				TempDataController.addImageDataBean(parentName, mImageItem);
			}
		}
		// Runs once after the loop, when every image has been added to its folder.
		TempDataController.countImageNumbersByFolder();
		if (mCursor != null) {
			mCursor.close();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		isCancel = true;
		if (onLocalImageLoadTaskListener != null) {
			onLocalImageLoadTaskListener.onCancel();
		}
	}

	public interface OnLocalImageLoadTaskListener {
		public void onStart();

		public void onEnd();

		public void onCancel();
	}
}

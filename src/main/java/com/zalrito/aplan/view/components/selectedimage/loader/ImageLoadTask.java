/*
 * Scans the device's media store off the main thread, fills ImageRepository with folders and
 * images, then reports to an ImageLoadCallback. onPreExecute calls onLoadStart on the UI thread,
 * and doInBackground first maps image ids to thumbnail paths and then walks the JPEG and PNG rows.
 * onPostExecute calls onLoadFinish unless the task was cancelled, in which case onCancelled calls
 * onLoadCancelled instead. The callback must be set before execute for onLoadStart to be seen.
 */
package com.zalrito.aplan.view.components.selectedimage.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.view.components.selectedimage.model.FolderInfo;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.zalrito.aplan.view.components.selectedimage.model.ImageRepository;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 图片加载异步任务
 */
public final class ImageLoadTask extends AsyncTask {

    /**
     * Set only by onCancelled; onPostExecute checks it so a cancelled load never reports finish.
     */
    boolean cancelled;
    ImageLoadCallback callback;
    Context context;

    @Override
    protected final Object doInBackground(Object[] params) {
        String sdcardPath = Environment.getExternalStorageDirectory().toString();
        Log.d(getClass().getName(), "scan file path=============" + sdcardPath);
        Log.d(getClass().getName(), "start load image data=============");
        ContentResolver resolver = this.context.getContentResolver();
        // Thumbnail paths keyed by the image id they belong to; if two thumbnail rows share an
        // image id, the later row's path wins.
        Map<Integer, String> thumbnailMap = new HashMap<>();
        String[] columns = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor thumbnailCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
            int imgIdIndex = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int imgId = thumbnailCursor.getInt(imgIdIndex);
                String data = thumbnailCursor.getString(dataIndex);
                thumbnailMap.put(Integer.valueOf(imgId), data);
            } while (thumbnailCursor.moveToNext());
        }
        if (thumbnailCursor != null) {
            thumbnailCursor.close();
        }
        // Only JPEG and PNG rows are read, newest modified first, so images reach the repository
        // in that order.
        Cursor imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified DESC");
        Pattern imagePattern = Pattern.compile(".(jpeg|jpg|png)$+", Pattern.CASE_INSENSITIVE);
        while (imageCursor != null && imageCursor.moveToNext()) {
            int imageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
            String dataPath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(dataPath);
            // A row is kept only when its path matches the jpeg, jpg or png pattern, ignoring
            // case, and the file exists on disk.
            boolean notValidImage = !imagePattern.matcher(dataPath).find() | !file.exists();
            if (!notValidImage) {
                // Folders are keyed by the parent directory's name alone, so images in different
                // directories with the same name share one folder entry.
                String folderPath = file.getParentFile().getName();
                ImageItem imageItem = new ImageItem();
                imageItem.setId(imageId);
                String thumbPath = thumbnailMap.get(Integer.valueOf(imageId));
                // The thumbnail becomes the edited path only when one is mapped and its file
                // exists; otherwise the item keeps just its original path.
                if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
                    imageItem.setEditedPath(thumbPath);
                }
                imageItem.setOriginalPath(dataPath);
                // The first qualifying image in a folder creates its FolderInfo, and that image's
                // path is what setName receives.
                if (!ImageRepository.containsFolder(folderPath)) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setDirPath(folderPath);
                    folderInfo.setName(dataPath);
                    ImageRepository.addFolder(folderInfo);
                }
                ImageRepository.addImage(folderPath, imageItem);
            }
        }
        // Called once, after every image has been added.
        ImageRepository.updateFolderCounts();
        if (imageCursor != null) {
            imageCursor.close();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.cancelled) {
            return;
        }
        if (this.callback != null) {
            this.callback.onLoadFinish();
        }
    }

    public ImageLoadTask(Context context) {
        this.context = context;
    }

    public final void setCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.callback != null) {
            this.callback.onLoadStart();
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        this.cancelled = true;
        if (this.callback != null) {
            this.callback.onLoadCancelled();
        }
    }
}

/*
 * Lets the user pan and zoom an image under a fixed crop area, then crops it off the main thread.
 * startCropImage launches CropImageTask. The task maps the view's pan-limit rectangle into
 * source-image pixels and decodes only that region from the file. It scales the region to the
 * rectangle's on-screen height, rotates it by the applied orientation and writes it as a JPEG to a
 * cache file. The listener can do extra work on that file in the background, and the results are
 * then delivered on the main thread through onEndCropEvent; onImageReady separately posts
 * onEndLoadEvent to the main looper.
 */
package com.zalrito.aplan.view.components.subscaleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.zalrito.aplan.model.storage.FileCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * 可以进行裁剪的imageview
 */
@SuppressLint("NewApi")
public class CropImageView extends SubsamplingScaleImageView {

    public static final String TAG = "CropImageView";

    HighlightView mHighlightView;
    CropImageView.OnCropListener mCropListener;

    /**
     * These names are fixed and passed to FileCache, so each crop asks for the same cache entry
     * rather than a new file.
     */
    private static final String CROP_IMAGE_TEMP_DIR = "crop_image_temp_dir";
    private static final String CROP_IMAGE_TEMP_NAME = "crop_image_temp_name.tmp";

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(-1);
        setPanLimit(4); //图片拖动方式
        setMinimumScaleType(3); //最小缩放方式
        // LIMIT_CUSTOM_SCALE is a final field initialised with a constant expression, so it is a
        // compile-time constant and already holds 0.6f here even though it is declared further
        // down.
        setLimitCustomScale(LIMIT_CUSTOM_SCALE);
    }

    @Override
    protected void onImageReady() {
        super.onImageReady();
        // The listener is copied to a local so that the posted runnable calls the listener set at
        // this moment; posting to the main looper puts onEndLoadEvent on the UI thread whichever
        // thread calls onImageReady.
        final CropImageView.OnCropListener listener = mCropListener;
        if(listener!=null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndLoadEvent();
                }
            });
        }
    }

    /**
     * Each call starts a new AsyncTask, and AsyncTask.execute must be called on the main thread;
     * the crop rectangle is read later, on the worker thread, not at this call.
     */
    public void startCropImage(String sourceImagePath) {
        CropImageTask cropImageTask = new CropImageTask(this, sourceImagePath);
        cropImageTask.execute();
    }

    /**
     * onEndCropInBackgroundEvent runs on the worker thread, and its return value comes back as the
     * data argument of onEndCropEvent, which runs on the main thread.
     */
    public interface OnCropListener {
        void onEndCropEvent(Bitmap cropImage, String cropImagePath, Object data);

        void onEndLoadEvent();

        Object onEndCropInBackgroundEvent(String cropImagePath);
    }

    /**
     * 使用 AsyncTask 来 对 SubsamplingScaleImageView 内容进行矩形区域裁剪
     */
    static class CropImageTask extends AsyncTask<Void, Void, Object[]> {

        /**
         * A weak reference keeps the task from holding the view alive; if the view has been
         * collected, get() returns null and the crop returns before touching the file.
         */
        private final WeakReference<CropImageView> mViewRef;
        private final String mSourceImagePath;

        public CropImageTask(CropImageView view, String sourceImagePath) {
            this.mViewRef = new WeakReference<>(view);
            mSourceImagePath = sourceImagePath;
        }

        @Override
        protected Object[] doInBackground(Void... voids) {

            if(mViewRef==null) {
                return null;
            }
            // Slot 0 holds the cropped bitmap, slot 1 the saved file path and slot 2 the
            // listener's background data; any slot that a step fails to fill stays null and
            // reaches onEndCropEvent as null.
            Object[] result = new Object[3];
            decodeRegionCropImage(mViewRef.get(), mSourceImagePath, result);
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            super.onPostExecute(result);

            if(mViewRef==null) {
                return;
            }
            CropImageView view = mViewRef.get();
            if(view==null) {
                return;
            }
            if(view.mCropListener != null) {
                // The casts match the slot order filled in decodeRegionCropImage.
                view.mCropListener.onEndCropEvent((Bitmap)result[0], (String)result[1], result[2]);
            }
        }

        private Bitmap decodeRegionCropImage(CropImageView view, String sourceImagePath, Object[] resultData) {
            if(view==null || TextUtils.isEmpty(sourceImagePath)) {
                return null;
            }

            Bitmap croppedImage = null;
            Bitmap region = null;
            BitmapRegionDecoder decoder = null;
            BufferedInputStream bis = null;
            try {
                File sourceFile = new File(sourceImagePath);
                if(!sourceFile.exists()) {
                    Log.e(TAG, " crop image file isn't exists !");
                    return null;
                }

                bis = new BufferedInputStream(new FileInputStream(sourceFile));
                decoder = BitmapRegionDecoder.newInstance(bis, false);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Rect cropRect = new Rect();
                // viewToSourceRect converts view coordinates to source-image pixels, and round()
                // turns them into the integer Rect that decodeRegion requires.
                RectF cropRectF = view.viewToSourceRect(new RectF(view.getPanLimitRect()));
                cropRectF.round(cropRect);
                region = decoder.decodeRegion(cropRect, options);
                if(region == null) {
                    return null;
                }
                Log.i("TAG", "decodeRegionImage width: "+region.getWidth());
                Log.i("TAG", "decodeRegionImage height: "+region.getHeight());
                // Scales the decoded region back to the crop area's on-screen size; for example, a
                // 600 px tall pan-limit rect and a 1200 px tall region give 0.5. The scale is
                // applied first, then the rotation.
                float resizeRatio = ((float)view.getPanLimitRect().height()/region.getHeight());
                Matrix mat = new Matrix();
                mat.postScale(resizeRatio,resizeRatio);
                mat.postRotate(view.getAppliedOrientation());
                croppedImage = Bitmap
                        .createBitmap(region, 0, 0, region.getWidth(), region.getHeight(), mat, false);
                Log.i("TAG", "croppedImage hasRecycle: "+ croppedImage.isRecycled());
                Log.i("TAG", "croppedImage width: "+ croppedImage.getWidth());
                Log.i("TAG", "croppedImage height: "+ croppedImage.getHeight());
                // The bitmap is stored before saving, so the caller still receives it if writing
                // the file fails.
                resultData[0] = croppedImage;
                if(view!=null) {
                    String cropImagePath = saveOutput(croppedImage, view.getContext());
                    if(!TextUtils.isEmpty(cropImagePath)) {
                        if(view!=null&&view.mCropListener != null) {
                            // The path and background data are recorded only when the save
                            // returned a path and a listener is set; this callback runs on the
                            // worker thread.
                            Object backgroundData = view.mCropListener.onEndCropInBackgroundEvent(cropImagePath);
                            resultData[1] = cropImagePath;
                            resultData[2] = backgroundData;
                        }
                    }
                }
            } catch (IOException e) {
                // Errors are logged, not rethrown; the method then returns whatever croppedImage
                // holds, possibly null, and resultData keeps the slots already filled.
                Log.e(TAG, "Error cropping image: " + e.getMessage(), e);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "OOM cropping image: " + e.getMessage(), e);
            } finally {
                // createBitmap may hand back the region itself, which must then stay usable
                if(region!=null && region!=croppedImage) {
                    region.recycle();
                }
                // The decoder is no longer needed once the region has been decoded, so it is
                // released here on every path.
                if(decoder!=null) {
                    decoder.recycle();
                }
                closeStream(bis);
            }
            return croppedImage;
        }

        /**
         * Writes the bitmap as a JPEG at quality 100 and returns the file's path; it returns null
         * when the bitmap is null or recycled, or when the file cannot be opened.
         */
        private String saveOutput(Bitmap croppedImage, Context context) {
            String croppedImagePath = null;
            if (croppedImage != null && !croppedImage.isRecycled()) {

                BufferedOutputStream fos = null;
                try {
                    File croppedImageFile = FileCache.getInstance()
                            .getOrCreateCachedFile(CROP_IMAGE_TEMP_DIR,
                                    CROP_IMAGE_TEMP_NAME, context);
                    fos = new BufferedOutputStream(new FileOutputStream(croppedImageFile));
                    croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    croppedImagePath = croppedImageFile.toString();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is flushed and then closed, and each helper logs and swallows its
                    // own IOException so that closing still runs after a failed flush.
                    flushStream(fos);
                    closeStream(fos);
                }
            }
            return croppedImagePath;
        }

        private void flushStream(OutputStream outputStream) {
            if(outputStream!=null) {
                try {
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private void closeStream(Closeable closeable) {
            if(closeable!=null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales each edge and rounds by adding 0.5 before truncating; for example, left 3 at scale
     * 1.5 gives (int)(4.5 + 0.5) = 5. Scale 1 leaves the rect untouched.
     */
    public static void scale(Rect r, float scale) {
        if (scale != 1) {
            r.left = (int)(r.left * scale + 0.5f);
            r.top = (int)(r.top * scale + 0.5f);
            r.right = (int)(r.right * scale + 0.5f);
            r.bottom = (int)(r.bottom * scale + 0.5f);
        }
    }

    private final float LIMIT_CUSTOM_SCALE = 0.6f;

    public void setHighlightView(HighlightView highlightView) {
        this.mHighlightView = highlightView;
    }

    public void setOnCropListener(CropImageView.OnCropListener onCropListener) {
        this.mCropListener = onCropListener;
    }

    public CropImageView.OnCropListener getOnCropListener() {
        return this.mCropListener;
    }
}

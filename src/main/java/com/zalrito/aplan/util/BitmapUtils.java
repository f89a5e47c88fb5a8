/*
 * Bitmap helpers for three jobs: decoding an image file with optional downsampling, scaling a
 * bitmap to the configured screen width, and recoloring a drawable. decodeBitmapFile first reads
 * only the image bounds, then calculateInSampleSize picks a power-of-two factor aimed at about 120
 * pixels. scaleBitmap recycles its input once a different scaled bitmap exists, so callers must
 * not touch the passed bitmap after such a call. tintDrawableToBitmap keeps each pixel's alpha and
 * replaces its color with the given RGB.
 */
package com.zalrito.aplan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.zalrito.aplan.config.AppConfig;

public final class BitmapUtils {


    /**
     * Returns 1 when both sides already fit within 120. Otherwise it doubles the factor while both
     * halves divided by it still exceed 120. Example: 1000x800 gives halves 500 and 400, so the
     * factor goes 1 → 2 → 4, then stops because 400/4 = 100. The result is 4, which decodes at
     * about 250x200.
     */
    private static int calculateInSampleSize(int bitmapOutWidth, int bitmapOutHeight) {
        final int REQUIRED_WIDTH = 120;
        final int REQUIRED_HEIGHT = 120;
        if (bitmapOutWidth <= REQUIRED_WIDTH && bitmapOutHeight <= REQUIRED_HEIGHT) {
            return 1;
        } else{
            int supportSampleSize = 1;
            int halfWidth = bitmapOutWidth / 2;
            int halfHeight = bitmapOutHeight / 2;
            while ((halfWidth / supportSampleSize) > REQUIRED_WIDTH &&
                    (halfHeight / supportSampleSize) > REQUIRED_HEIGHT) {
                supportSampleSize *= 2;
            }
            return supportSampleSize;
        }
    }


    public static Bitmap decodeBitmapFile(String fileName, boolean resize) {
        Bitmap bitmap = null;
        try{
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            if(resize){
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
                // returns no pixels; the flag must be cleared before the real decode below.
                opt.inJustDecodeBounds = true ;
                BitmapFactory.decodeFile(fileName, opt);
                opt.inSampleSize = calculateInSampleSize(opt.outWidth, opt.outHeight);
            }
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(fileName, opt);
        } catch (Error e) {
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
                bitmap = null;
            }
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int originH = bitmap.getHeight();
        // The scale factor keeps the aspect ratio. Example: screen width 1080 with a 540x300
        // bitmap gives scaleW 2.0 and a 1080x600 target.
        float toWidth = Float.parseFloat(AppConfig.screenWidth+"");
        float scaleW = toWidth / bitmap.getWidth();
        Bitmap scaleBitmap = null;
        // Both target sizes must be positive, because createScaledBitmap throws
        // IllegalArgumentException for zero or negative dimensions.
        if (bitmap != null && ((int) (toWidth)) > 0  && ((int) (originH * scaleW)) > 0) {
            try {
                scaleBitmap = Bitmap.createScaledBitmap(bitmap, ((int) (toWidth)), ((int) (originH * scaleW)), true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                if (bitmap != null && ((int) (toWidth)) > 0  && ((int) (originH * scaleW)) > 0) {
                    try {
                        scaleBitmap = Bitmap.createScaledBitmap(bitmap, ((int) (toWidth)), ((int) (originH * scaleW)), true);
                    } catch (OutOfMemoryError e1) {
                        e1.printStackTrace();
                    } catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // createScaledBitmap can hand back the source itself when the size is unchanged. The
        // source is recycled only when a different bitmap came back, so the returned bitmap is
        // never recycled here.
        if (scaleBitmap != null && !scaleBitmap.equals(bitmap)) {
            if (null != bitmap && !bitmap.isRecycled())
                bitmap.recycle();
        }
        return scaleBitmap;
    }

    public static Bitmap tintDrawableToBitmap(Drawable drawable, int red, int green, int blue) {
        // Uses ARGB_8888 unless the drawable reports itself opaque. The drawable needs a positive
        // intrinsic size for createBitmap to succeed.
        Bitmap bitmapDraw = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapDraw);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        if (null != bitmapDraw) {
            int width = bitmapDraw.getWidth(), height = bitmapDraw.getHeight();
            int[] pixs = new int[width * height];
            int pix = 0;
            int colorTint = red << 16 | green << 8 | blue;//色调
            bitmapDraw.getPixels(pixs, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    pix = pixs[width * y + x];
                    // Pixels equal to 0 (fully transparent black) are left untouched.
                    if (pix != 0) {
                        // Keeps only the alpha byte. The arithmetic shift sign-extends, but the
                        // following <<24 discards those bits. Example: 0x80FF0000 becomes
                        // 0x80000000; OR with the tint for (0, 128, 255) gives 0x800080FF. Channel
                        // values are expected in 0–255; larger ones spill into neighbouring
                        // channels.
                        pix = ((pix & 0xff000000) >> 24) << 24;//透明度
                        pixs[width * y + x] = (pix | colorTint);
                    }
                }
            }
            // A bitmap from createBitmap(width, height, config) is mutable, so the tint is
            // normally written back in place; otherwise a new ARGB_8888 bitmap is built from the
            // array.
            if (bitmapDraw.isMutable()) {
                try {
                    bitmapDraw.setPixels(pixs, 0, width, 0, 0, width, height);
                    return bitmapDraw;
                } catch (Exception e) {
                    return bitmapDraw;
                }
            }
            return Bitmap.createBitmap(pixs, width, height, Bitmap.Config.ARGB_8888);
        }
        return null;
    }
}

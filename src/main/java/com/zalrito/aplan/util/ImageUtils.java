/*
 * Bitmap helpers: compute a power-of-two sample size and decode a file with it, scale a bitmap to
 * the screen width, render a Drawable into a Bitmap and recolor its non-transparent pixels.
 * getBitmapByPath reads the image bounds first and then decodes with calculateInSampleSize, and
 * translateBitmap builds on drawableToBitmap.
 */
package com.zalrito.aplan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.zalrito.aplan.config.AppConfig;

public class ImageUtils {
	private static ImageUtils mInstance;

	/**
	 * 获取ImageUtils实例
	 * 
	 * @return ImageUtilsInstance
	 */
	public static ImageUtils getInstance() {
		// Created on the first call and returned afterward; every other method is static, so the
		// instance carries no state.
		if (mInstance == null) {
			mInstance = new ImageUtils();
		}
		return mInstance;
	}

	/***
	 * functon 通过Bitmap本身的高度来计算其比率倍数,提高时候的速度
	 * 
	 * @param originWidth
	 * @param originHeight
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(int originWidth, int originHeight,
			int reqWidth, int reqHeight) {
		// A non-positive reqHeight, or an Integer.MAX_VALUE width or height, returns 1, which
		// means decoding at full size.
		if (reqHeight <= 0 || reqHeight <= 0 || reqHeight == Integer.MAX_VALUE
				|| reqWidth == Integer.MAX_VALUE) {
			return 1;
		}
		// 原始图片的宽高
		int inSampleSize = 1;
		if (originWidth > reqHeight || originHeight > reqWidth) {
			int halfWidth = originWidth / 2;
			int halfHeight = originHeight / 2;
			// 在保证解析出的bitmap宽高分别大于目标尺寸宽高的前提下，取可能的inSampleSize的最大值
			while ((halfWidth / inSampleSize) > reqHeight
					&& (halfHeight / inSampleSize) > reqWidth) {
				// Doubles while both halved sizes divided by the factor stay above the targets. A
				// 1000x800 image with 120x120 goes 1, 2, 4 and stops because 400/4 = 100, so it
				// returns 4 and decodes at 250x200.
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap getBitmapByPath(String path, boolean needCompression) {
		Bitmap bm = null;
		boolean needRecycle=false;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			op.inPurgeable = true;
			op.inInputShareable = true;
			// 先只解析图片尺寸
			op.inJustDecodeBounds = true;
			// With inJustDecodeBounds true this call loads no pixels, only outWidth and outHeight
			// for the sample size.
			BitmapFactory.decodeFile(path, op);
			if (needCompression) {
				int desWidth=120;
				int desHeight=120;
				op.inSampleSize = calculateInSampleSize(op.outWidth,
						op.outHeight, desWidth, desHeight);
			}

			op.inJustDecodeBounds = false;
			// Returns null when the file is missing or cannot be decoded. An Error such as
			// OutOfMemoryError is caught and logged, and it also leaves null.
			bm = BitmapFactory.decodeFile(path, op);
		} catch (Error e) {
			if (needRecycle && !bm.isRecycled()) {
				bm.recycle();
				bm = null;
			}
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 等比例缩放图片 （宽度以屏幕一样宽 为准）
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap ScaleImageToScreenWidth(Bitmap bitmap) {

		int orginalHeight = bitmap.getHeight();
	
		// The scale is the screen width over the bitmap width; for example, a 540x300 bitmap on a
		// 1080 screen gives 2.0 and a 1080x600 result.
		float screenWidth = Float.parseFloat(AppConfig.screenWidth + "");
		float scale = screenWidth/bitmap.getWidth();
		
		int targetWidth = (int)screenWidth;
		int targetHeight = (int)(orginalHeight * scale);
		if ((targetWidth <= 0) || (targetHeight <= 0)) {
			return null;
		}
		Bitmap newbmp = null;
		boolean needRecycle=false;
		try {
			needRecycle=false;
			newbmp = Bitmap.createScaledBitmap(bitmap,
					targetWidth,targetHeight, true);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// After an OutOfMemoryError the garbage collector is requested and scaling is tried
			// once more; a second failure leaves newbmp null.
			System.gc();
			if (needRecycle && null != newbmp) {
				newbmp.recycle();
				newbmp = null;
			}
			// 内存不足再试一次
			if ((targetWidth <= 0) || (targetHeight <= 0)) {
				return null;
			}
			try {
				newbmp = Bitmap.createScaledBitmap(bitmap,
						targetWidth,
						targetHeight, true);
			} catch (OutOfMemoryError er) {
				er.printStackTrace();
			}

		}
		// createScaledBitmap may return the source itself, so the input is recycled only when a
		// different bitmap came back; callers must not use the passed bitmap after that.
		if (null != newbmp && !newbmp.equals(bitmap) && null != bitmap
				&& !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		return newbmp;
	}

	/***
	 * Function:drawable装换为Bitmap 描述:
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// 取 drawable 的长宽  
        int w = drawable.getIntrinsicWidth();  
        // Sizes come from the intrinsic size, so a drawable without one (-1) makes createBitmap
        // throw IllegalArgumentException.
        int h = drawable.getIntrinsicHeight();  
          
        // 取 drawable 的颜色格式  
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
                                                                           : Bitmap.Config.RGB_565;  
        // 建立对应 bitmap  
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);  
        // 建立对应 bitmap 的画布  
        Canvas canvas = new Canvas(bitmap);  
        // Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565 at two
        // bytes per pixel.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
        // 把 drawable 内容画到画布中  
        drawable.draw(canvas);  
        return bitmap;  

	}

	/***
	 * Function:将drawable装换为bitmap,并且改变透明区域以外的颜色 描述:
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @return
	 */
	public static Bitmap translateBitmap(Drawable drawable, int r, int g, int b) {
		Bitmap bitmapOrg = drawableToBitmap(drawable);
		if(bitmapOrg==null){
			return null;
		}
		int bubbleColor = 0x00000000;

		int alpha = bubbleColor >> 24;

		// 保留每个非透明像素的alpha，替换其颜色为指定的rgb
		Bitmap paintedImage = bitmapOrg;

		int w = paintedImage.getWidth();
		int h = paintedImage.getHeight();
		int[] pixels = new int[w * h];

		paintedImage.getPixels(pixels, 0, w, 0, 0, w, h);

		int color = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				color = pixels[x + y * w];
				// Only the all-zero pixel is skipped; any other pixel keeps its alpha byte and
				// takes r, g, b. For example, 0x80112233 with 255,0,0 becomes 0x80FF0000, because
				// the signed shift back by 24 restores the same top byte.
				if (color != 0) {
					color = pixels[x + y * w];
					alpha = (color & 0xFF000000) >> 24;

					int newColor = (alpha << 24) | (r << 16)
							| (g << 8) | b;
					pixels[x + y * w] = newColor;
				}
			}
		}

		// drawableToBitmap returns a mutable bitmap, so its pixels are normally rewritten in
		// place; an immutable one is replaced by a new ARGB_8888 bitmap.
		if (paintedImage.isMutable()) {
			try {
				paintedImage.setPixels(pixels, 0, w, 0, 0, w, h);
			} catch (Exception e) {

			}

		} else {
			paintedImage = Bitmap.createBitmap(pixels, w, h,
					Bitmap.Config.ARGB_8888);
		}
		return paintedImage;
	}

}

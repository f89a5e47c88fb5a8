/*
 * Static wrapper around the Universal Image Loader singleton. checkImageLoaderConfiguration must
 * run before displayImage, to set up a disk cache with an age limit, an LRU memory cache and FIFO
 * task order; the lifecycle methods pass straight to the loader. The displayImage variant that
 * takes a size builds options for each call: while decoding, it subsamples large local files, then
 * crops the result to a square thumbnail and rotates it by the file's EXIF orientation.
 */
package com.zalrito.aplan.view.components.selectedimage.Imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.zalrito.aplan.view.components.selectedimage.util.BitmapUtil;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageDecoderListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class UniversalThumbImageLoadTool {
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * 24*60*60*15 = 1,296,000, fifteen days counted in seconds, the unit LimitedAgeDiscCache takes
	 * for its maximum age.
	 */
	private static final long discCacheLimitTime = 24 * 60 * 60 * 15;

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static boolean checkImageLoader() {
		return imageLoader.isInited();
	}

	public static void displayImage(String uri, ImageView imageView,
			final int size, int default_pic) {
		System.out.println("displayImage  itemsize======" + size + "    "+ size);
		// Copied into finals so that the anonymous decoder listener and processor can capture
		// them.
		final String url = uri;
		final int itemsize = size;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(default_pic).showImageOnFail(default_pic)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageDecoderListener(new ImageDecoderListener() {
					@Override
					public BitmapFactory.Options onPrepareDecodingOptions(
							BitmapFactory.Options recommentOptions,
							ImageSize srcSize, ImageSize targetSize) {
						System.out.println("onPrepareDecodingOptions========"
								+ srcSize + "    " + targetSize);
						recommentOptions.inJustDecodeBounds = true;
						BitmapFactory
								.decodeFile(url.replace("file://", ""), recommentOptions);
						recommentOptions.inJustDecodeBounds = false;
						// The sample size is chosen by height: above 8000 px gives 8, above 2000
						// gives 4, otherwise 2; e.g. a photo 3000 px tall decodes at 750 px.
						recommentOptions.inSampleSize = 2;
						recommentOptions.inPurgeable = true;
						if (recommentOptions.outHeight > 8000) {
							recommentOptions.inSampleSize = 8;
						} else if (recommentOptions.outHeight > 2000) {
							recommentOptions.inSampleSize = 4;
						}
						recommentOptions.inJustDecodeBounds = false;
						return recommentOptions;
					}
				}).preProcessor(new BitmapProcessor() {

					@Override
					public Bitmap process(Bitmap bitmap) {
						Matrix matrix = new Matrix();
						int degree = BitmapUtil.getExifOrientation(url.replace("file://", ""));
						matrix.setRotate(degree);
						// With a positive itemsize, the bitmap is centre-cropped and scaled to an
						// itemsize square and its input is recycled; zero or a negative size keeps
						// the decoded bitmap.
						if (itemsize > 0) {
							bitmap =ThumbnailUtils.extractThumbnail(bitmap, itemsize, itemsize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
						}
						// Rotation comes after cropping and only for a non-zero EXIF angle,
						// producing a new bitmap.
						if (degree!=0) {
							return Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
						}
						return bitmap;
					}
				}).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
		System.out.println("displaying url=======" + uri);
		imageLoader.displayImage(uri, imageView, options);
	}

	public static void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options) {
		System.out.println("displaying url=======" + uri);
		imageLoader.displayImage(uri, imageView, options);
	}

	/**
	 * Initializes only when the singleton is not yet initialized, so later calls do nothing.
	 */
	public static void checkImageLoaderConfiguration(Context context) {
		if (!checkImageLoader()) {
			Runtime rt = Runtime.getRuntime();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(Thread.MAX_PRIORITY)
					.memoryCacheExtraOptions(480, 480)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCache(
							new LimitedAgeDiscCache(StorageUtils
									.getCacheDirectory(context), null,
									new Md5FileNameGenerator(),
									discCacheLimitTime))
					.memoryCache(
							new LRULimitedMemoryCache(
									(int) (rt.totalMemory() / 4)))
					.tasksProcessingOrder(QueueProcessingType.FIFO).build();
			ImageLoader.getInstance().init(config);
		}
	}

	/**
	 * Empties both caches, so each image is decoded or fetched again the next time it is shown.
	 */
	public static void clear() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}

	public static void resume() {
		imageLoader.resume();
	}

	public static void pause() {
		imageLoader.pause();
	}

	public static void stop() {
		imageLoader.stop();
	}

	public static void destroy() {
		imageLoader.destroy();
	}
}

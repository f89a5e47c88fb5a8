/*
 * Static front end for Universal Image Loader. Each display call initializes the shared loader on
 * first use, then hands the URI, view and options to it. buildDisplayOptions produces the option
 * sets: a circular displayer with a drawn circle placeholder for header images, or a fade-in
 * displayer otherwise. The placeholder drawable and its bitmap are held in static fields, so they
 * are built once and shared by every header option set.
 */
package com.zalrito.aplan.view.components.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.util.MemoryCacheSizer;
import com.zalrito.aplan.util.UrlHelper;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * ImageLoader类的封装类
 * 
 * @see ImageLoader
 */
public final class ImageLoaderUtils {
 /**
  * Reset to null by every non-header call to buildDisplayOptions; the next header call redraws
  * onto the existing circleBitmap.
  */
 static Drawable placeholderDrawable = null;
 static Bitmap circleBitmap = null;

 /**
  * Cancel the task of loading and displaying image for incoming imageView.
  * 
  * @param imageView
  *         {@link ImageView} for which display task will be cancelled
  */
 public static void cancelDisplay(ImageView imageView) {
  // Unlike the display methods, this does not initialize the loader; it only logs when called
  // before initialization.
  if (ImageLoader.getInstance().isInited()) {
   ImageLoader.getInstance().cancelDisplayTask(imageView);
  } else {
   Log.e("ImageLoaderUtils", "resume ImageLoader can't be inited");
  }
 }

 private static void initImageLoader(Context context) {
  // Configures the singleton once; later calls do nothing because isInited is checked first.
  if(!ImageLoader.getInstance().isInited()) {
   DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
     .cacheOnDisk(true).resetViewBeforeLoading(true).build();
    // Built on the application context, so passing an Activity does not tie the loader to it. Five
    // worker threads run just below normal priority, and LIFO ordering loads the most recently
    // requested images first.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
     .threadPriority(Thread.NORM_PRIORITY - 1)
     .memoryCache(new LRULimitedMemoryCache(MemoryCacheSizer.calculateMemoryCacheSize(context.getApplicationContext()))).threadPoolSize(5)
     .diskCacheFileNameGenerator(new CacheKeyFileNameGenerator())
     .imageDownloader(new AppImageDownloader(context)).tasksProcessingOrder(QueueProcessingType.LIFO)
     .defaultDisplayImageOptions(defaultOptions)
     .diskCache(new FileDiskCache())
     .build();
    ImageLoader.getInstance().init(config);
  }
 }

 public static void clearMemoryCache() {
  final ImageLoader loader = ImageLoader.getInstance();
  if (loader.isInited()) {
   loader.clearMemoryCache();
  }
 }

 public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, Context context) {
  ImageLoader loader = ImageLoader.getInstance();
  if(!loader.isInited()) {
   // With no context the ImageView's own context is used, so imageView must be non-null on the
   // first call.
   if(context == null) {
    context = imageView.getContext();
   }
   initImageLoader(context);
  }
  loader.displayImage(uri, imageView, options);
 }

 public static void displayImageWithListener(String uri, ImageView imageView, DisplayImageOptions options,
  Context context, ImageLoadingListener listener) {
  ImageLoader loader = ImageLoader.getInstance();
  if(!loader.isInited()) {
   if(context == null) {
    context = imageView.getContext();
   }
   initImageLoader(context);
  }
  loader.displayImage(uri, imageView, options, listener);
 }

 public static void displayImageWithProgress(String uri, ImageView imageView, DisplayImageOptions options,
  Context context, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
  ImageLoader loader = ImageLoader.getInstance();
  if(!loader.isInited()) {
   if(context == null) {
    context = imageView.getContext();
   }
   initImageLoader(context);
  }
  loader.displayImage(uri, imageView, options, listener, progressListener);
 }

 /**
  * 去除本地图片路径标志
  * @param uri
  * @return uri去除本地标记后的真实地址
  */
 public static String stripCachePrefix(String uri) {
  // A key made of the local-image prefix followed by a path returns just the path; null and
  // unprefixed values come back unchanged.
  if(uri != null && uri.startsWith("35434999b9c990c0-")) {
   uri = uri.substring("35434999b9c990c0-".length());
  }
  return uri;
 }

 /**
  * build displayoption
  * @param isHeader is header
  * @return  DisplayImageOptions
  */
 public static DisplayImageOptions buildDisplayOptions(final boolean isHeader) {
  if (isHeader) {  //头像图标的margin
   //背景图片为圆形
   final int margin = UrlHelper.appContext.getResources().getDimensionPixelSize(R.dimen.list_item_square_image_margin);
   //真实显示的图片为正方形
   final int circle_image_size = AppConfig.screenWidth - margin * 2;
   // No placeholder is made while the computed side is zero or below, such as when the screen
   // width is still unset.
   if(placeholderDrawable == null && circle_image_size > 0) {
    if(circleBitmap == null) {
     try {
      circleBitmap = Bitmap.createBitmap(circle_image_size, 
       circle_image_size, Bitmap.Config.ARGB_4444);
     } catch (final OutOfMemoryError e) {
      // On OutOfMemoryError it requests a GC and retries once. A second failure is swallowed,
      // leaving circleBitmap null and header images with no loading placeholder.
      System.gc(); //system out of memory,after gc, try again
      if(circleBitmap != null && !circleBitmap.isRecycled()) {
       circleBitmap.recycle();
       circleBitmap = null;
      }
      e.printStackTrace();
      try {
       circleBitmap = Bitmap.createBitmap(circle_image_size, 
        circle_image_size, Bitmap.Config.ARGB_4444);
      } catch (final OutOfMemoryError memory) {
      }
     } catch (Exception e) {
      if(circleBitmap != null && !circleBitmap.isRecycled()) {
       circleBitmap.recycle();
       circleBitmap = null;
      }
      e.printStackTrace();
     }
    }
    if(circleBitmap != null) {
     Canvas canvas = new Canvas(circleBitmap);
     Paint paint = new Paint();
     paint.setColor(UrlHelper.appContext.getResources()
      .getColor(R.color.activity_list_circle_bg_color)); //背景填充色
     paint.setAntiAlias(true);
     
     float cx = circle_image_size / 2f;
     float cy = cx;
     // The radius equals half the side, so the filled circle touches all four edges; the 1 px
     // outline drawn next traces the same circle.
     canvas.drawCircle(cx, cy, cx, paint);
     
     //绘制分割线
     paint.setColor(UrlHelper.appContext.getResources()
      .getColor(R.color.activity_list_circle_line_color));
     paint.setStyle(Paint.Style.STROKE);//空心形式
     paint.setStrokeWidth(1); //1 px
     canvas.drawCircle(cx, cy, cx, paint);
     
     placeholderDrawable = new BitmapDrawable(circleBitmap);
    }
   }
  } else {
   placeholderDrawable = null;
  }
  
  // Every option set caches in memory and on disk, clears the view before loading, and
  // pre-processes bitmaps through BitmapProcessorAdapter. Images decode as ARGB_8888, and a null
  // placeholder means no loading image is shown.
  return new DisplayImageOptions.Builder().cacheInMemory(true)
    .cacheOnDisk(true).showImageOnLoading(placeholderDrawable)
    .resetViewBeforeLoading(true)
    .preProcessor(new BitmapProcessorAdapter())
    .displayer(isHeader ? new CircleBitmapDisplayer() : new FadeInDisplayer())
    .bitmapConfig(Bitmap.Config.ARGB_8888)
    .build();
 }
}

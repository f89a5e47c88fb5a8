/*
 * Picks the byte size of the in-memory image cache from the heap limit the system gives the app.
 * It reads the large-heap limit when the app enables largeHeap and caps the result at 20 MB.
 */
package com.zalrito.aplan.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

/***
 * 描述 图片缓存大小计算工具类
 * 
 * 
 */
public class CalculateCacheSizeUtils {
	/**
	 * 图片缓存的最大值
	 */
	private static final int MAX_MEM_CACHE_SIZE = 20 * 1024 * 1024;

	/**
	 * 根据可用堆内存计算图片内存缓存大小，sdk3.0以上开启largeHeap时使用大堆内存值。
	 * 
	 * @param context
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static int calculateMemoryCacheSize(Context context) {
		ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass();
		// The large-heap flag and getLargeMemoryClass exist only from API 11 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
			Log.i("Cache", "calculateMemoryCacheSize has opened largeHeap: "
					+ largeHeap);
			if (largeHeap) {
				memoryClass = am.getLargeMemoryClass();
			}
		}
		// Target ~15% of the available heap.
		// 获得堆内存,换算到MB数 x 1024k x 1024字节 得到当前能使用最大堆内存M数表达式
		int size = 1024 * 1024 * memoryClass / 7;
		Log.i("Cache", "calculateMemoryCacheSize available RAM: "
				+ sizeDescri(1024 * 1024 * memoryClass));
		Log.i("Cache", "calculateMemoryCacheSize 15% of the available RAM: "
				+ sizeDescri(size));
		// Bound to maximum size of 20Mb
		int result = Math.min(size, MAX_MEM_CACHE_SIZE);
		// Dividing by 7 gives about 14%. A 64 MB class gives 67108864 / 7 = 9586980 bytes, which
		// is under the cap and returned; a 256 MB class gives about 36.6 MB and is capped to
		// 20971520.
		Log.i("Cache", "calculateMemoryCacheSize result: " + sizeDescri(result));
		return result;
	}

	static String sizeDescri(int size) {
		// Converts bytes to megabytes for the log; for example, 20971520 gives ( 20.0 M).
		float M = size / (1024 * 1024f);
		return "( " + M + " M)";
	}
}

/*
 * Computes a byte budget for an in-memory cache from the per-app heap limit reported by
 * ActivityManager, using the large-heap limit when the manifest requests it. The budget is one
 * seventh of that heap, capped at 20 MiB, and each step is logged.
 */
package com.zalrito.aplan.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

public final class MemoryCacheSizer
{
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static int calculateMemoryCacheSize(Context context)
  {
    ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    int memoryClass = activityManager.getMemoryClass();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      boolean largeHeap;
      // FLAG_LARGE_HEAP reflects android:largeHeap in the manifest; getLargeMemoryClass exists
      // only from HONEYCOMB on, hence the version check.
      if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0)
        largeHeap = true;
      else
        largeHeap = false;
      Log.i("Cache", "calculateMemoryCacheSize has opened largeHeap: " + largeHeap);
      if (largeHeap)
        memoryClass = activityManager.getLargeMemoryClass();
    }
    // memoryClass is in megabytes; for example, 64 gives 67108864 / 7 = 9586980 bytes, about 9.1
    // MiB.
    int size = 1048576 * memoryClass / 7;
    Log.i("Cache", "calculateMemoryCacheSize available RAM: " + formatMegabytes(1048576 * memoryClass));
    Log.i("Cache", "calculateMemoryCacheSize 15% of the available RAM: " + formatMegabytes(size));
    // With memoryClass 256 the share is 268435456 / 7 = 38347922 bytes, so the 20971520-byte cap
    // is returned.
    int result = Math.min(size, 20971520);
    Log.i("Cache", "calculateMemoryCacheSize result: " + formatMegabytes(result));
    return result;
  }

  private static String formatMegabytes(int size)
  {
    // Shows bytes as fractional megabytes: 20971520 prints "( 20.0 M)".
    return "( " + size / 1048576.0F + " M)";
  }
}

package com.zalrito.aplan.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Memory cache budget: one seventh of the app heap, capped at 20 MB.
 */
public final class MemoryCacheSizer
{
  @TargetApi(11)
  public static int calculateMemoryCacheSize(Context paramContext)
  {
    ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
    int i = localActivityManager.getMemoryClass();
    if (Build.VERSION.SDK_INT >= 11)
    {
      boolean bool;
      // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP
      if ((paramContext.getApplicationInfo().flags & 0x100000) != 0)
        bool = true;
      else
        bool = false;
      Log.i("Cache", "calculateMemoryCacheSize has opened largeHeap: " + bool);
      if (bool)
        i = localActivityManager.getLargeMemoryClass();
    }
    // For example, a 64 MB class gives about 9.1 MB, while 192 MB gives 27.4 MB, which is capped
    // to 20 MB. One seventh is about 14%, not 15%.
    int j = 1048576 * i / 7;
    Log.i("Cache", "calculateMemoryCacheSize available RAM: " + formatMegabytes(1048576 * i));
    Log.i("Cache", "calculateMemoryCacheSize 15% of the available RAM: " + formatMegabytes(j));
    int k = Math.min(j, 20971520);
    Log.i("Cache", "calculateMemoryCacheSize result: " + formatMegabytes(k));
    return k;
  }

  private static String formatMegabytes(int paramInt)
  {
    return "( " + paramInt / 1048576.0F + " M)";
  }
}

package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel is read from the APK once and then cached in memory. If it is empty, the read is
 * tried again on the next call.
 */
public final class ChannelReader
{
  private static String channel;

  public static String getChannel(Context paramContext)
  {
    String str = "";
    if (!TextUtils.isEmpty(channel))
      str = channel;
    else if (!TextUtils.isEmpty(channel = readZipEntrySuffix(paramContext, "ZakerChannel")))
      str = channel;
    return str;
  }

  // Finds the first APK entry starting with "META-INF/" + name and returns the part of its name after the first '_'
  private static String readZipEntrySuffix(Context paramContext, String paramString)
  {
    // Scans the installed APK, so the zip is opened on every call until a channel is found.
    String sourceDir = paramContext.getApplicationInfo().sourceDir;
    String prefix = "META-INF/" + paramString;
    ZipFile localZipFile = null;
    String entryName = "";
    try
    {
      localZipFile = new ZipFile(sourceDir);
      Enumeration<? extends ZipEntry> localEnumeration = localZipFile.entries();
      while (localEnumeration.hasMoreElements())
      {
        String name = localEnumeration.nextElement().getName();
        if (name.startsWith(prefix))
        {
          entryName = name;
          break;
        }
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      entryName = "";
    }
    finally
    {
      if (localZipFile != null)
      {
        try
        {
          localZipFile.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    // For example "META-INF/ZakerChannel_abc_1" gives "abc_1". Without '_' or a matching entry,
    // the result is "".
    String[] arrayOfParts = entryName.split("_");
    return arrayOfParts != null && arrayOfParts.length >= 2 ? entryName.substring(arrayOfParts[0].length() + 1) : "";
  }
}

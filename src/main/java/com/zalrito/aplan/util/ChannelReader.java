/*
 * Reads a channel label from the installed APK by scanning its zip entries for the first name
 * under META-INF that starts with a fixed prefix, and caches a non-empty result in a static field.
 * The label is the text after the first underscore of that entry name. When nothing is found, an
 * empty string is returned and the APK is scanned again on the next call.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelReader
{
  /**
   * Cache for getChannel, assigned inside its condition even when the read returns an empty
   * string.
   */
  private static String channel;

  public static String getChannel(Context context)
  {
    String result = "";
    if (!TextUtils.isEmpty(channel))
      result = channel;
    else if (!TextUtils.isEmpty(channel = readZipEntrySuffix(context, "ZakerChannel")))
      result = channel;
    return result;
  }

  // Finds the first APK entry starting with "META-INF/" + fileName and returns the part of its name after the first '_'
  private static String readZipEntrySuffix(Context context, String fileName)
  {
    // sourceDir is the path of the app's base APK file.
    String sourceDir = context.getApplicationInfo().sourceDir;
    String prefix = "META-INF/" + fileName;
    ZipFile zipFile = null;
    String entryName = "";
    try
    {
      zipFile = new ZipFile(sourceDir);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements())
      {
        String name = entries.nextElement().getName();
        if (name.startsWith(prefix))
        {
          entryName = name;
          break;
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // An unreadable APK yields "", which splits into one part and so returns "".
      entryName = "";
    }
    finally
    {
      if (zipFile != null)
      {
        try
        {
          zipFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    String[] arrayOfParts = entryName.split("_");
    // Example: prefix + "_abc_1" gives "abc_1", because the substring starts right after the first
    // '_' and keeps later underscores; a name with no '_' gives "".
    return arrayOfParts != null && arrayOfParts.length >= 2 ? entryName.substring(arrayOfParts[0].length() + 1) : "";
  }
}

/*
 * Relative directory names, all under "HappyTime", for error logs, media, string data, images,
 * APKs and cache.
 */
package com.zalrito.aplan.config;

import java.io.File;

public final class StoragePaths {
    public static final String separator = File.separator;
    public static final String errorDir = "HappyTime" + separator + "Error";
    public static final String dataMediaDir = "HappyTime" + separator + "DataMedia";
    public static final String dataCacheMediaDir;
    public static final String dataStrDir = "HappyTime" + separator + "DataStr";

    public static final String imagesDir = "HappyTime" + separator + "Images";
    public static final String apkDir = "HappyTime" + separator + "Apk";
    public static final String cacheDir = "HappyTime" + separator + "cache";
    public static final String placeholder = null;

    static {
        // Joined with a literal "/" rather than separator, giving "HappyTime/cache/DataCacheMedia"
        // where separator is "/".
        dataCacheMediaDir = cacheDir + "/DataCacheMedia";
    }
}

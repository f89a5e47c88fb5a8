/*
 * Process-wide mutable device and app settings kept in static fields; they hold the defaults below
 * until DeviceInfoLoader.loadDeviceInfo overwrites most of them, and other code reads them
 * directly.
 */
package com.zalrito.aplan.config;

public final class AppConfig {
    /**
     * 设备唯一识别码
     */
    public static String udid = "TEST_UDID_2344567_ABCDEFG";
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Width bucket such as "720_1280", chosen by DeviceInfoLoader from the pixel width alone.
     */
    public static String screenSize;
    public static float density;
    public static int densityDpi;
    public static float minScale = 0;
    public static float maxScale = 1;
    public static String sdkVersion = "3.2";
    public static String platform = "AndroidPhone";
    public static String channel = "anzhi";
    /**
     * Eight uppercase hex characters derived by DeviceInfoLoader; empty until it runs.
     */
    public static String sign = "";
    public static String deviceName = "";
    public static String appVersion = "2.9.1";
    public static String macAddress = "";
    public static String extra = "";
    public static String deviceModel = "";
    public static String networkInfo = "";
    public static String versionName = "";
    public static int uninstallListenerId = 0;
}

/*
 * Reads package meta-data, display metrics, device identifiers and network details, and writes
 * them into the static fields of AppConfig. The udid comes from the first non-empty source in a
 * fixed chain. The sign is then hashed from platform, channel, udid and app version, so the
 * identifier steps must finish before the hashing step. A failure while reading meta-data is
 * printed and skipped, and fields not yet reached keep their earlier values.
 */
package com.zalrito.aplan.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalrito.aplan.util.ChannelReader;
import com.zalrito.aplan.util.Md5Utils;
import com.zalrito.aplan.util.NetworkUtils;

import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
public class DeviceInfoLoader {
    static final String TAG = DeviceInfoLoader.class.getName();

    public static void loadDeviceInfo(Context context) {
        PackageInfo pi;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Bundle.getString yields null when "DEV" was stored as a number, so the integer form
            // is used instead, e.g. 1001 becomes "1001".
            String channelKey = info.metaData.getString("DEV");
            Log.e("AppConst", "DEV:" + channelKey);
            if (channelKey == null) {
                AppConfig.channel = info.metaData.getInt("DEV") + "";
            } else {
                AppConfig.channel = channelKey;
            }
            // A non-empty channel from ChannelReader overrides the meta-data value.
            if (!TextUtils.isEmpty(ChannelReader.getChannel(context))) {
                AppConfig.channel = ChannelReader.getChannel(context);
            }

            float sdkVersion = info.metaData.getFloat("VERSION");
            AppConfig.sdkVersion = sdkVersion + "";
            // A numeric app_version comes back null here and is reread as a float, so 3.1 is
            // stored as "3.1".
            AppConfig.appVersion = info.metaData.getString("app_version");
            if (AppConfig.appVersion == null) {
                AppConfig.appVersion = info.metaData.getFloat("app_version") + "";
            }
            //卸载监控Id
            AppConfig.uninstallListenerId = info.metaData.getInt("uninstall_listener");


            pi = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), 0);
            if (pi.versionName != null) {
                AppConfig.versionName = pi.versionName;
            }
        } catch (Exception e) {
            // Any failure above, including a null metaData bundle when the manifest declares none,
            // is printed, and the remaining steps still run.
            e.printStackTrace();
        }

        String versionCode = AppConfig.appVersion;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        AppConfig.density = dm.density;
        AppConfig.densityDpi = dm.densityDpi;

        // For example, release "9" and model "AB 12" give "9_AB12".
        AppConfig.deviceName = getAndroidVersion() + "_" + getDeviceModel();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String udid = tm.getDeviceId();

        // Identifier chain: telephony device id first, then the system serial, then device name
        // plus MAC address.
        if (udid == null || udid.length() <= 0) {
            udid = getSerialNumber();
        }

        if (udid == null || udid.length() <= 0) {
            // AppConfig.macAddress is read here before this method assigns it further down, so it
            // carries whatever value it held on entry.
            udid = AppConfig.macAddress;
            if (udid != null && udid.length() > 0) {
                udid = AppConfig.deviceName + "." + udid;
            }
        }

        // Last fallback, reached only when the id is still null or blank after trimming.
        if (udid == null || udid.trim().equals("")) {
            b.a.a.a_2.a(context);
            udid = b.a.a.a_2.a();
        }

        Log.i(TAG, "udid : " + udid);

        AppConfig.udid = udid;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifi.getConnectionInfo();
        if (wi != null) {
            AppConfig.macAddress = wi.getMacAddress();
        } else {
            AppConfig.macAddress = "";
        }

        // Sign input is platform, channel, udid and app version concatenated and lowercased, then
        // the fixed suffix is appended without lowercasing.
        StringBuffer sb = new StringBuffer();

        String platform = AppConfig.platform;
        String deviceUdid = AppConfig.udid;

        sb.append(platform);
        sb.append(AppConfig.channel);
        sb.append(deviceUdid);
        sb.append(versionCode);
        String full = sb.toString();
        full = (full.toLowerCase() + ("SIGN_SALT_PLACEHOLDER"));
        // md5HexBytes is applied three times, each time to the previous hex output, and the first
        // eight uppercase characters are kept.
        String s1 = Md5Utils.md5HexBytes(full);
        s1 = Md5Utils.md5HexBytes(s1);
        s1 = Md5Utils.md5HexBytes(s1);
        String sign = "";
        if (s1 != null && s1.length() > 0) {
            sign = s1.toUpperCase();
            sign = sign.substring(0, 8);
        }

        AppConfig.sign = sign.substring(0, 8);

        AppConfig.networkInfo = NetworkUtils.getProviderName(context);
        AppConfig.deviceModel = getDeviceModel();
        String screenSize = null;
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        // Buckets the pixel width: up to 400 gives "320_480", up to 600 "480_800", up to 900
        // "720_1280", and above that "1080_1920"; e.g. 540 gives "480_800". Every width, zero
        // included, lands in some branch, so screenSize is never left null.
        if (w <= 320) {
            screenSize = "320_480";
        } else if (w > 320 && w <= 480) {
            if (w > 320 && w <= 400) {
                screenSize = "320_480";
            } else if (w > 400 && w <= 480) {
                screenSize = "480_800";
            }
        } else if (w > 480 && w <= 720) {
            if (w > 480 && w <= 600) {
                screenSize = "480_800";
            } else if (w > 600 && w <= 720) {
                screenSize = "720_1280";
            }
        } else if (w > 720 && w <= 1080) {
            if (w > 720 && w <= 900) {
                screenSize = "720_1280";
            } else if (w > 900 && w <= 1080) {
                screenSize = "1080_1920";
            }
        } else if (w > 1080) {
            screenSize = "1080_1920";
        }
        AppConfig.screenSize = screenSize;
    }

    /**
     * Returns Build.VERSION.RELEASE, or null only if reading it throws.
     */
    private static String getAndroidVersion() {
        String androidVersion = null;
        try {
            androidVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        return androidVersion;
    }

    private static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        if (model != null) {
            // The regex strips every whitespace character, so "AB 12 " becomes "AB12"; a null
            // model yields an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    private static String getSerialNumber() {
        String serial = null;

        try {
            // Reads the "ro.serialno" system property by reflection on
            // SystemProperties.get(String). The receiver argument is ignored because the method is
            // static, and any exception or error is printed and leaves null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

        return serial;
    }
}

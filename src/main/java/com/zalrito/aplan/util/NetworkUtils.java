/*
 * Reports the device's connectivity: whether any network or Wi‑Fi is connected, a numeric network
 * type code, and a provider name chosen by subscriber-ID prefix. getNetworkType returns 5 when the
 * preferred APN's user name starts with "ctwap". It returns 4 when the mobile extra info is one of
 * three wap names. Wi‑Fi, other mobile connections and no network all give 6. Exceptions are
 * logged, and the code reached so far is returned.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public final class NetworkUtils {

    /**
     * Content URI of the preferred APN row, queried by getNetworkType for mobile connections.
     */
    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 检查当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false when context is null or there is no active network.
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                result = network.isConnected();
            }
        }
        return result;
    }

    public static int getNetworkType(Context context) {
        int netType = 6;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Checks isAvailable here, whereas isNetworkAvailable checks isConnected.
            if (networkInfo != null && networkInfo.isAvailable()) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    Log.i("", "=====================>wifi网络");
                    netType = 6;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    Cursor c = null;
                    try {
                        // Any exception from the query or the column reads is caught and logged,
                        // and the extra-info check below still runs.
                        c = context.getContentResolver().query(preferApnUri, null, null, null, null);

                        if (c != null) {
                            // Only the first row is read. On an empty cursor the column read
                            // throws, which lands in the catch block.
                            c.moveToFirst();

                            final String userName = c.getString(c.getColumnIndex("user"));
                            if(!TextUtils.isEmpty(userName)){
                                Log.i("", "=====================>代理：" + c.getString(c.getColumnIndex("proxy")));
                                if(userName.startsWith("ctwap")){
                                    Log.i("", "=====================>电信wap网络");
                                    netType = 5;
                                    // Returning inside the try block still runs finally, so the
                                    // cursor is closed.
                                    return netType;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                            c = null;
                        }
                    }

                    String netMode = networkInfo.getExtraInfo();
                    Log.i("", "netMode ================== " + netMode);
                    if (netMode != null) {
                        // Lowercased so the wap names match regardless of case.
                        netMode = netMode.toLowerCase();
                        if (netMode.equals("cmwap") || netMode.equals("3gwap") || netMode.equals("uniwap")) {
                            netType = 4;
                            Log.i("", "=====================>移动联通wap网络");
                        }
                    }
                }
            } else {
                Log.i("", "=====================>无网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
                result = network.isConnected();
            }
        }
        return result;
    }

    public static String getProviderName(Context context) {
        String ProvidersName = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        // A null subscriber ID or an unmatched prefix both leave the name empty.
        if (IMSI == null) {
            ProvidersName = "";
        } else {

            // Two prefixes map to the same provider name.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
            Log.e("ProvidersName", "ProvidersName: " + ProvidersName);
        }
        return ProvidersName;
    }

}

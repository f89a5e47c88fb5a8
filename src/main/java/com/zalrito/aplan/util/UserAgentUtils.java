/*
 * Builds a user-agent string by appending an app token, AppConfig.appVersion and a NetType label
 * to the WebView's own user agent. The label is WIFI, or 2G/3G/4G grouped from TelephonyManager's
 * mobile network type. Unlisted mobile types give "Unknown", while no network or another
 * connection type gives "UNKOWN", spelled as it stands.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalrito.aplan.config.AppConfig;

public final class UserAgentUtils {

	public static String buildUserAgent(Context context, String webViewUa){
		StringBuilder userAgent = new StringBuilder();
		userAgent.append(webViewUa).append(" ").append("ZAKER/").append(AppConfig.appVersion).append(" ").append("NetType/");
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		String netTypeStr = "UNKOWN";
		if (ni != null) {
		    int connType = ni.getType();
		    if(connType == ConnectivityManager.TYPE_WIFI){
		    	netTypeStr = "WIFI";
		    } else if(connType == ConnectivityManager.TYPE_MOBILE){
			    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			    int mobileNetType = tm.getNetworkType();
			    // Groups radio types by generation. Only LTE counts as 4G; any type not listed
			    // falls to the default "Unknown".
			    switch (mobileNetType) {
					case TelephonyManager.NETWORK_TYPE_IDEN:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					netTypeStr = "2G";
					break;
		
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					netTypeStr = "3G";
					break;
					
					case TelephonyManager.NETWORK_TYPE_LTE:
					netTypeStr = "4G";
					break;

					default:
					netTypeStr = "Unknown";
					break;
			    }
		    }  else {
		    	netTypeStr = "UNKOWN";
		    }
		}
		userAgent.append(netTypeStr);
		return userAgent.toString();
	}
	
}

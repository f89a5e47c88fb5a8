/*
 * Static Android helpers that report on the running app and the device: whether the app is
 * debuggable, its package name, and whether a given package is installed. One helper also removes
 * a fixed JavaScript interface name from a WebView.
 */
package com.zalrito.aplan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:App工具类
 */
public class AppUtils {

	final static String TAG = AppUtils.class.getSimpleName();

	/**
	 * 检查当前应用是否处于debug模式
	 */
	public static boolean isDebuggable(Context context) {
		boolean result = false;
		final ApplicationInfo appInfo = context.getApplicationInfo();
		if (appInfo != null) {
			int flags = appInfo.flags;
			// FLAG_DEBUGGABLE is a single bit in flags; a nonzero AND means the bit is set.
			if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				result = true;
			}
		}
		return result;
	}

	public static String getPackageName(Context context) {
		String result = context.getApplicationInfo().packageName;
		// Logs at error level on every call.
		Log.e(TAG, "packageName : " + result);
		return result;
	}

	/**
	 * 移除WebView中的searchBoxJavaBridge_接口
	 */
	@SuppressLint("NewApi")
	public static void removeSearchBoxJavaBridge(WebView view) {

		// removeJavascriptInterface exists only from API 11 (Honeycomb), so older devices skip it;
		// the SuppressLint annotation silences the lint warning for this guarded call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			view.removeJavascriptInterface("searchBoxJavaBridge_");

		}
	}

	/**
	 * 检测packageName是否已经安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pckMan = context.getPackageManager();
		// Flag 0 asks for basic package info; every installed name is collected, then compared by
		// exact string match.
		List<PackageInfo> packs = pckMan.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packs != null) {
			int count = packs.size();
			for (int i = 0; i < count; i++) {
				String name = packs.get(i).packageName;
				packageNames.add(name);
			}
		}
		return packageNames.contains(packageName);
	}

}

/*
 * Static URL helpers: an email format check, a test for whether a link belongs to the app's own
 * host and should open in-app rather than in a browser, and a debug/production address switch
 * driven by the stored debug-mode flag.
 */
package com.zalrito.aplan.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.model.sharepreference.ZakerShareDB_II;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

	/**
	 * Shared context used by swicthTest and CityAsyTask to reach ZakerShareDB_II; it must be
	 * assigned before either runs.
	 */
	public static Context context;

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 应用内跳转的url判断
	 * 
	 * @param url
	 *            下载的链接地址
	 * @return true 应用内的 false 外部的 需要调用浏览器下载
	 */
	public static boolean isZAKERHost(String url) {
		boolean isZAKERUrl = false;
		if (!TextUtils.isEmpty(url)) {
			try {
				// Debug-prefixed links count as in-app without being parsed.
				if (url.startsWith(UrlHelper.DEBUG_PREFIX)) { // debug模式
					isZAKERUrl = true;
				} else {
					URL downloadUrl = new URL(url);
					String downloadHost = downloadUrl.getHost();
					if (!TextUtils.isEmpty(downloadHost)
							&& (downloadHost.endsWith(".contenthub.example"))) {
						isZAKERUrl = true;
					}
				}
			} catch (Exception e) {
				// A malformed URL lands here, and the link is reported as external.
				e.printStackTrace();
			}
		}
		return isZAKERUrl;
	}

	/**
	 * 测试与正式地址转换
	 */
	public static String swicthTest(String url) {
		ZakerShareDB_II mZakerShareDB_II = ZakerShareDB_II
				.getInstance(context);
		boolean testMode = mZakerShareDB_II.IsDebugMode();
		if (testMode && !TextUtils.isEmpty(url)
				&& !url.startsWith(UrlHelper.DEBUG_PREFIX)) {
			url = url.replaceFirst("^http://", UrlHelper.DEBUG_PREFIX);
		} else if (!testMode && !TextUtils.isEmpty(url)
				&& url.startsWith(UrlHelper.DEBUG_PREFIX)) {
			url = url.replace(UrlHelper.DEBUG_PREFIX, "http://");
		}
		return url;
	}

}

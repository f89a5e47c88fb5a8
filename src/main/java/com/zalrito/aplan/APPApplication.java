/*
 * Sets up process-wide state when the app starts: registers the crash handler, publishes the
 * application context in static fields, schedules message checks and loads device info. It then
 * builds the uninstall statistics URL from the common API info plus the base request parameters,
 * loads a native library and starts a native listener with that URL, keeping the id it returns.
 * onTerminate kills that process when the id is positive, and onLowMemory clears the in-memory
 * image cache.
 */
package com.zalrito.aplan;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalrito.aplan.config.DeviceInfoLoader;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.network.HttpRequester;
import com.zalrito.aplan.service.MessageCheckScheduler;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class APPApplication extends Application {
	private int listenerPid = -1;
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered first so an exception thrown by any later setup step goes to CrashHandler.
		CrashHandler.getInstance().register();
		appContext = getApplicationContext();
		// CrashHandler reads UrlHelper.appContext when it builds a report to choose Debug or
		// Release, so it is set this early.
		UrlHelper.appContext = appContext;
		MessageCheckScheduler messageCheckScheduler = new MessageCheckScheduler(
				this);
		messageCheckScheduler.scheduleCheck();

		DeviceInfoLoader.loadDeviceInfo(this);

        Log.e("uninstallregister", 
		AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_uninstall());
		 HttpRequester requester = new HttpRequester();
		 requester.addParams(ApiParams.buildBaseParams(this.getApplicationContext(),
		 false));

		// 去掉最后一个/
		StringBuilder temp = new StringBuilder();
		temp.append(AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_uninstall());
		// Drops one trailing slash before the parameters are appended, so "a/b/" becomes "a/b"; a
		// value ending in two slashes keeps one.
		if (temp.toString().endsWith("/")) {
			temp = temp.deleteCharAt(temp.length() - 1);
		}
		 String uninstallUrl = requester.buildGetUrl(temp).toString();
		 // The library has to be loaded before the native initListener is called, or that call
		 // fails with UnsatisfiedLinkError.
		 System.loadLibrary( "UninstallListener" );

		// The second argument is true on API level 17 and above and false below it; the user
		// serial may be null.
		if (Build.VERSION.SDK_INT >= 17) {
			listenerPid = initListener(uninstallUrl, true, getUserSerial());
		} else {
			listenerPid = initListener(uninstallUrl, false, getUserSerial());
		}

	}

	/**
	 * Finds the current user's serial number by reflection on Process.myUserHandle and the user
	 * service's getSerialNumberForUser; returns null when the service is absent or a reflective
	 * step throws one of the caught exceptions.
	 */
	private String getUserSerial() {
		//Get the Users Serial#
		Object userManager = getSystemService("user");
		if (userManager == null)
			return null;

		try {
			Method myUserHandleMethod = android.os.Process.class.getMethod(
					"myUserHandle", (Class<?>[]) null);
			Object myUserHandle = myUserHandleMethod.invoke(
					android.os.Process.class, (Object[]) null);
			Method getSerialNumberForUser = userManager.getClass()
					.getMethod("getSerialNumberForUser",
							myUserHandle.getClass());
			Long userSerial = (Long) getSerialNumberForUser.invoke(userManager,
					myUserHandle);
			return String.valueOf(userSerial.longValue());
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return null;
	}

	@Override
	public void onTerminate() {
		// listenerPid starts at -1, so nothing is killed when the native listener gave back no
		// positive id.
		if (listenerPid > 0) {
			android.os.Process.killProcess(listenerPid);
		}
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoaderUtils.clearMemoryCache();
	}

	private native int initListener(String address, boolean root, String userSerial);
}

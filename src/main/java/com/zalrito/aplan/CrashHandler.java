/*
 * Catches any exception no thread handled, writes its stack traces together with the time, app
 * version and build type to a file in the error directory, then ends the process. One lazily
 * created instance is registered as the default handler.
 */
package com.zalrito.aplan;

import android.util.Log;

import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.util.UrlHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UncaughtException异常捕获以及处理
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	

	public static final String TAG = CrashHandler.class.getSimpleName();
	// CrashHandler实例
	private static CrashHandler instance;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {

	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		// The instance is created on the first call and returned by every later one.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 注册 应该should 在Application首先创建
	 */
	public final void register() {
		// 默认处理程序uncaughtException
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	   
	    Log.e("error", "error2");
           ex.printStackTrace();
            
            //将异常堆栈转换为字符串
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cause = null;
            do{
                // Prints each throwable in the cause chain in turn: for A caused by B, A's trace
                // is written first, then B's.
                ex.printStackTrace(pw);
                cause = ex.getCause();
                ex = cause;
            }while(cause != null);
              
            String errorVersion = sw.toString();
            pw.close();

            // Depends on the context stored by APPApplication.onCreate.
            String buildInfo = AppUtils.isDebuggable(UrlHelper.appContext) ? "Debug" : "Release";
            String dateFormat = "yyyyMMdd-HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA );
            String currDate = sdf.format(new Date());
             // The saved text starts with the date, the version and Debug or Release joined by
             // underscores, then a line beginning errorVersion followed by the traces.
             FileCache.getInstance().saveStringToCache( StoragePaths.errorDir , "HappyTime-crash-error" , currDate+"_"+ AppConfig.appVersion + "_"+ buildInfo+"\nerrorVersion"+errorVersion);
             
            // Killing the process ends the app here, so the exception is never passed on to the
            // platform's default handler.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
	}


}

/*
 * Holds one static ThreadPoolExecutor, created when the class loads, for background Runnables.
 * execute is static, so work can be submitted without calling getInstance.
 */
package com.zalrito.aplan.util;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {

	private static ThreadPoolManager instance = null;
	protected static ThreadPoolExecutor executor = null;

	static {
		// int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit
		// unit, BlockingQueue<Runnable> workQueue
		executor = new ThreadPoolExecutor(4, 7, 30, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(50), new ThreadPoolExecutor.DiscardOldestPolicy());
		
		Log.i("test", "  "+executor.hashCode());
	}

	/**
	 * 获取管理线程池的实例
	 */
	public static synchronized ThreadPoolManager getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new ThreadPoolManager();
		return instance;
	}

	/**
	 * 线程池的execute方法
	 */
	public static void execute(Runnable command) {
		executor.execute(command);
	}

}

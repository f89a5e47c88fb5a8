/*
 * Keeps string key-value pairs in one Properties file in the app's private files directory. Every
 * call reloads the whole file, and each set rewrites it, so no state is held between calls.
 */
package com.zalrito.aplan.model.storage;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

//单一启动的属性获取存储
public final class PropertyStore {
	
	private static final String SHARE_FILENAME = "ZAKER_SHARE_FILE";

	/**
	 * 设置key对应的value
	 * @param context
	 * @param key
	 * @param newvalue
	 */
    public static void setShareValue(Context context, String key,
			String newvalue) {
    	
		// A null newvalue leaves the key unchanged, but the file is still rewritten.
		Properties pro = loadShareProperties(context, SHARE_FILENAME);
		if (newvalue != null) {
			pro.put(key, newvalue);
		}
		try {
			FileOutputStream out = context.openFileOutput(SHARE_FILENAME,
					Context.MODE_PRIVATE);
			// "utf-8" is written as the header comment; this store form writes ISO 8859-1 with
			// escapes, which load reads back.
			pro.store(out, "utf-8");
			out.close();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	/**
	 * 获取key对应的值，如果获取值为空，返回def
	 * @param context
	 * @param key
	 * @param def
	 * @return
	 */
	public static String getShareValue(Context context, String key,
			String def) {
		
		Properties pro = loadShareProperties(context, SHARE_FILENAME);
		String value = (String) pro.get(key);
		if (value != null) {
			return value;
		} else {
			return def;
		}
	}

	private static Properties loadShareProperties(Context context, String fileName) {
		Properties pro = new Properties();
		try {
			// A missing file on first use, or any other failure, leaves pro empty, so
			// getShareValue returns def.
			FileInputStream in = context.openFileInput(fileName);
			pro.load(in);
			in.close();
		} catch (Exception e) {
		}
		return pro;
	}
}

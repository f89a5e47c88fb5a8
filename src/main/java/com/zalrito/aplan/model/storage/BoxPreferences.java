/*
 * Stores a handful of app values in one private SharedPreferences file: the current uid and token,
 * boolean flags, comma-separated lists, and new-version check data. Every accessor is static and
 * reads the static prefs field. That field is set only when getInstance first builds the
 * singleton, so getInstance must run before any other call. Writes use commit, which writes
 * synchronously; most setters return its success flag.
 */
package com.zalrito.aplan.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class BoxPreferences {

    private Context context;
    /**
     * Assigned in the private constructor, so until getInstance has run it is null and every
     * static accessor throws NullPointerException.
     */
    private static SharedPreferences prefs = null;
    private static BoxPreferences instance = null;



    private BoxPreferences(Context context) {
        super();
        this.prefs = context.getSharedPreferences("MyBoxShareDB",
                Context.MODE_PRIVATE);
        this.context = context;
    }

    public static synchronized BoxPreferences getInstance(Context context) {

        if (instance == null) {
            // The application context is stored so the singleton does not keep the caller's own
            // Context alive.
            instance = new BoxPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存键值对
     *
     * @param s
     *            key
     * @param data
     *            value
     *
     * @return true:保存成功 false:保存失败
     */
    public static boolean saveString(String s, String data) {
        return prefs.edit().putString(s, data).commit();
    }

    /**
     * Splits the stored value on commas and compares trimmed parts, so stored "a, b" contains "
     * b". A missing key gives false, while a stored "" matches a blank value because its single
     * part trims to "".
     */
    public static boolean containsValueInList(String key, String value) {
        String v = prefs.getString(key, null);
        if (v != null) {
            for (String loopV : v.split(",")) {
                if (value.trim().equals(loopV.trim())) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public static String getCurrentUid() {
        return prefs.getString("dlosedid_current_uid_key", null);
    }

    /**
     * Unlike saveString, this setter and setCurrentToken drop the commit result.
     */
    public static void setCurrentUid(String uid) {
        prefs.edit().putString("dlosedid_current_uid_key", uid).commit();
    }

    public static String getCurrentToken() {
        return prefs.getString("dlosedid_current_token_key", null);
    }

    public static void setCurrentToken(String token) {
        prefs.edit().putString("dlosedid_current_token_key", token).commit();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean saveBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * 是否启动时候检查
     *
     * @return true:启动时检查 false:不启动时检查
     */
    public static boolean isStartCheck() {
        return prefs.getBoolean("newversion_isstartcheck", false);
    }

    /**
     * 设置为启动时候是否检查新版本
     *
     * @param startCheck
     *            true:启动时检查 false:不启动时检查
     *
     * @return true:设置成功 false:设置失败
     */
    public static boolean setStartCheck(boolean startCheck) {
        return prefs.edit().putBoolean("newversion_isstartcheck", startCheck).commit();
    }

    /**
     * 获取上次检查新版本
     *
     * @return 版本信息 不存在返回null
     */
    public static String getLastVersion() {
        return prefs.getString("newversion_lastversion", null);
    }

    /**
     * 设置上次检查新版本
     *
     * @param lastVersion
     *            上次检查新版本
     *
     * @return true:设置成功 false:设置失败
     */
    public static boolean setLastVersion(String lastVersion) {
        return prefs.edit().putString("newversion_lastversion", lastVersion).commit();
    }

    /**
     * 设置是否有新版本
     *
     * @param hasNew
     *            true:有新版本 false:无新版本
     *
     * @return true:设置成功 false:设置失败
     */
    public static boolean setHasNewVersion(boolean hasNew) {
        return prefs.edit().putBoolean("newversion_hasnewversion", hasNew).commit();
    }

    /**
     * 设置最后一次检查新版本的时间
     * 
     * @return true:设置成功 false:设置失败
     */
    public static boolean  setLastCheckTime(long time){
    	return prefs.edit().putLong("newversion_lastchecktime", time).commit();
    }
    
    
    /**
     * 获取上次新版本检测的时间，单位是毫秒
     * @return
     */
    public static long getLastCheckTime(){
    	// Returns 0 when no check time has been saved.
    	return prefs.getLong("newversion_lastchecktime", 0);
    }
}

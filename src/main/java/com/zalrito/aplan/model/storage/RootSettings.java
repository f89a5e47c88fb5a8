/*
 * Holds app-wide settings in one SharedPreferences file: city and coordinates, millisecond
 * timestamps for uploads, opens, category updates and message checks, and flags for first install,
 * debug mode, toasts and new messages. Every accessor is static and reads the static prefs field.
 * That field is set only in the private constructor, so getInstance must be called before any
 * other method. Each setter commits synchronously and drops the result, and each getter supplies a
 * fixed default when its key is absent.
 */
package com.zalrito.aplan.model.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 根设置类
 */
public final class RootSettings {

    private Context context;
    /**
     * Shared by every static method; it stays null until getInstance has created the instance.
     */
    private static SharedPreferences prefs = null;
    private static RootSettings instance = null;

    private RootSettings(Context context) {
        super();
        this.prefs = context.getSharedPreferences("ROOT_SETTING",
                Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * 获取实例
     * 
     * @param context
     *            上下文对象
     * @return RootSettings
     */
    public static synchronized RootSettings getInstance(Context context) {

        if (instance == null) {
            // The application context is stored so the singleton does not keep the caller's own
            // Context alive.
            instance = new RootSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存城市信息
     * 
     * @param city
     *            城市
     */
    public static void saveCityInfo(String code, String city, String province) {
        // Three separate commits, so each key is written on its own. "WeatherCity" and "city" are
        // the same keys that setWeatherCity and setCity write.
        prefs.edit().putString("WeatherCity", code).commit();
        prefs.edit().putString("city", city).commit();
        prefs.edit().putString("province", province).commit();
    }

    /**
     * 保存经纬度
     * 
     * @param lat
     * @param lng
     */
    public static void saveLocation(double lat, double lng) {

        // Coordinates are stored as strings, for example 39.9 as "39.9"; getLat and getLng return
        // "" when nothing was saved.
        prefs.edit().putString("lat", Double.toString(lat)).commit();
        prefs.edit().putString("lng", Double.toString(lng)).commit();
    }

    /**
     * 获取纬度
     * 
     * @return 纬度
     */
    public static String getLat() {

        return prefs.getString("lat", "");
    }

    /**
     * 获取经度
     * 
     * @return 经度
     */
    public static String getLng() {
        return prefs.getString("lng", "");
    }

    /**
     * 设置最后提交的时间，毫秒
     * 
     * @param time
     */
    public static void setLastUSubTime(long time) {
        prefs.edit().putLong("LastUSubTime", time).commit();
    }

    /**
     * 获取最后一次提交的时间
     * 
     * @return
     */
    public static long getLastUSubTime() {
        // Returns 0 until setLastUSubTime has stored a time.
        return prefs.getLong("LastUSubTime", 0l);
    }

    // 打开时间
    public static long getOpenActivityTime() {

        return prefs.getLong("OpenActivity", 0l);
    }

    public static void recordOpenActivity() {

        // Both record methods store the current wall-clock time in milliseconds; their getters
        // return 0 before the first record.
        long now = System.currentTimeMillis();

        prefs.edit().putLong("OpenActivity", now).commit();
    }

    // 记录App 进入前台时间
    public static long getAppOpenTime() {

        return prefs.getLong("AppOpen", 0l);
    }

    public static void recordAppOpen() {

        long now = System.currentTimeMillis();

        prefs.edit().putLong("AppOpen", now).commit();
    }

    /**
     * 保存最后的定位日期
     * 
     * @param lastLocationDate
     *            最后的定位日期
     */
    public static void setLastLocationDate(String lastLocationDate) {
        prefs.edit().putString("LastLocationDate", lastLocationDate).commit();
    }

    /**
     * 获取最后定位日期
     * 
     * @return 最后定位时间
     */
    public static String getLastLocationDate() {
        return prefs.getString("LastLocationDate", "");
    }

    /**
     * 记录分类信息更新时间
     * */
    public static void recordCategoryUpdateTime() {

        // Stores the current time itself rather than a value from the caller, unlike
        // setLastUSubTime.
        prefs.edit().putLong("LastUpdateCategoryTime", System.currentTimeMillis()).commit();
    }

    /**
     * 获取上次分类更新的时间
     * 
     * @return
     */
    public static long getLastUpdateCategoryTime() {

        return prefs.getLong("LastUpdateCategoryTime", 0l);
    }

    /**
     * 获取城市
     * 
     * @return 城市
     */
    public static String getCity() {
        return prefs.getString("city", "");
    }

    /**
     * 设置城市信息
     * 
     * @param city
     *            城市
     */
    public static void setCity(String city) {
        prefs.edit().putString("city", city).commit();
    }

    /**
     * 设置城市天气信息
     * 
     * @param cityInfo
     *            城市天气信息
     */
    public static void setWeatherCity(String cityInfo) {
        prefs.edit().putString("WeatherCity", cityInfo).commit();
    }

    /**
     * 获取天气城市
     */
    public static String getWeatherCity() {
        return prefs.getString("WeatherCity", null);
    }

    /**
     * 设置是否立即更新分类
     */
    public static void setUpdateCategoryNow(boolean now) {
        prefs.edit().putBoolean("UpdateCategoryNow", now).commit();
    }

    /**
     * 获取设置更新分类这个Key
     */
    public static boolean isUpdateCategoryNow() {
        // Defaults to true, so an unset key asks for an immediate category update.
        return prefs.getBoolean("UpdateCategoryNow", true);
    }

    /**
     * 标记已经安装过应用程序
     */
    public static void markNotFirstInstall() {
        prefs.edit().putBoolean("isFirstInstall", false).commit();
    }

    /**
     * 判断是否第一次安装的缓存对象
     * 
     * @return
     */
    public static boolean isFirstInstall() {
        // Stays true until markNotFirstInstall has committed false.
        return prefs.getBoolean("isFirstInstall", true);
    }

    /**
     * 设置提醒次数/
     * 
     * @param time
     */
    public static void setTipShowTime(int time) {
        prefs.edit().putInt("TipShowTime", time).commit();
    }

    /**
     * 提醒次数
     * 
     * @return 提醒次数
     */
    public static int getTipShowTime() {
        return prefs.getInt("TipShowTime", 0);
    }

    /**
     * 设置收集的活动ids
     * 
     * @param activity
     *            收集的活动ids
     */
    public static void setCollectedActivity(String activity) {
        prefs.edit().putString("CollectedActivity", activity).commit();
    }

    /**
     * 获取收藏的活动
     * 
     * @return 收藏的活动ids
     */
    public static String getCollectedActivity() {
        return prefs.getString("CollectedActivity", "");
    }

    /**
     * Drops one whole id from the collected activity ids. For example, "a,b,c" without "b" gives
     * "a,c".
     */
    public static void removeCollectedActivity(String pk) {
        // split drops trailing empty strings, and an empty stored value gives one empty id, which
        // joins back to "". List.remove drops only the first match, so "a,b,b" without "b" gives
        // "a,b". A pk that is not present leaves the value unchanged.
        List<String> ids = new ArrayList<String>(Arrays.asList(getCollectedActivity().split(",")));
        ids.remove(pk);
        setCollectedActivity(TextUtils.join(",", ids));
    }

    /**
     * 重置Toast
     */
    public static void resetShowedToast() {
        prefs.edit().putBoolean("IsShowedToast", false).commit();
    }

    /**
     * 是否展示过Toast
     * 
     * @return true 展示过 false 未展示过
     */
    public static boolean isShowedToast() {
        return prefs.getBoolean("IsShowedToast", false);
    }

    // 保存需要检查检查消息的skey
    public static void setCheckMessageSkey(String skey) {
        prefs.edit().putString("CheckMessageSkey", skey).commit();
    }

    /**
     * 检查消息的skey
     * 
     * @return skey 要检查的skey
     */
    public static String getCheckMessageSkey() {
        return prefs.getString("CheckMessageSkey", "");
    }

    // 记录检查消息的时间
    public static void recordCheckMsgTime() {

        prefs.edit().putLong("LastCheckMsgTime", System.currentTimeMillis())
                .commit();
    }

    /**
     * 获取上次检查信息的的时间
     * 
     * @return
     */
    public static long getLastCheckMsgTime() {
        return prefs.getLong("LastCheckMsgTime", 0l);
    }

    /**
     * 设置是否有新消息
     * 
     * @param hasNewMsg
     *            true 有新消息 false
     */
    public static void setHasNewMsg(boolean hasNewMsg) {
        prefs.edit().putBoolean("HasNewMsg", hasNewMsg).commit();
    }

    /**
     * 获取是否是新消息
     * 
     * @return true:新消息 false:无新消息
     */
    public static boolean hasNewMsg() {
        return prefs.getBoolean("HasNewMsg", false);
    }

    /**
     * 设置调试模式
     * 
     * @param debugMode
     *            true 调试模式 false 非调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        prefs.edit().putBoolean("IsDebugMode", debugMode).commit();
    }

    /**
     * 是否为调试模式
     * 
     * @return true 调试模式 false 非调试模式
     */
    public static boolean isDebugMode() {
        // Defaults to true when never set.
        return prefs.getBoolean("IsDebugMode", true);
    }

    /**
     * 设置活动更新时间
     */
    public static void setUpdateActivityTime(long time, String scaleKey) {
        // Each scaleKey gets its own key, so "2" gives "UpdateActivityTime2";
        // getUpdateActivityTime returns 0 for a scaleKey never set.
        prefs.edit().putLong("UpdateActivityTime" + scaleKey, time)
                .commit();
    }

    /**
     * 获取活动更新时间
     * 
     * @param scaleKey
     *            key
     * @return 更新时间
     */
    public static long getUpdateActivityTime(String scaleKey) {
        return prefs.getLong("UpdateActivityTime" + scaleKey, 0);
    }
}

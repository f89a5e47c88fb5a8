/*
 * Keeps app settings, flags and timestamps as key/value pairs in a private SharedPreferences table
 * named ROOT_SETTING, reached through one lazily created instance. getInstance must run before any
 * accessor, because the static preferences handle is assigned only in the constructor. It passes
 * the application context, so no activity is retained. Each setter writes its keys with a blocking
 * commit, and each getter falls back to its own default when a key was never written.
 */
package com.zalrito.aplan.model.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储业务数据到sharePreference中
 * 存储的业务数据都以&lt;xxx,val&gt;的形式存储的shareprefernce表中
 *
 */
public class ZakerShareDB_II {


    public static final String IS_FIRST_INSTALL = "isFirstInstall";

    private static ZakerShareDB_II mbs = null;

    /**
     * Static but set only by the private constructor, so it stays null until getInstance has been
     * called once; every accessor reads and writes through it.
     */
    private static SharedPreferences spf = null;
    private Context mCxt;

    private ZakerShareDB_II(Context cxt) {
        spf = cxt.getSharedPreferences("ROOT_SETTING",
                Context.MODE_PRIVATE);
        mCxt = cxt;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; after that the cxt
     * argument is ignored and the same object is returned.
     */
    public static synchronized ZakerShareDB_II getInstance(Context cxt) {
        if (mbs == null) {
            mbs = new ZakerShareDB_II(cxt.getApplicationContext());
        }
        return mbs;
    }

    /**
     * 用于存储天气接口返回的天气对应的城市
     * @param weatherCityKey
     */
    public void saveWeatherCity(String weatherCityKey, String cityName, String province) {
        // Three separate commits, so the keys are written one after another rather than together.
        // "city" is also the key of saveUserCity/getUserCity and "WeatherCity" that of
        // saveLocationCity/getLocationCity, so whichever of these calls runs last decides the
        // stored value.
        spf.edit().putString("WeatherCity", weatherCityKey).commit();
        spf.edit().putString("city", cityName).commit();
        spf.edit().putString("province", province).commit();
    }

    public void saveLocation(double lat,double lng){
        // Coordinates are kept as text, e.g. 31.5 is stored as "31.5"; getLat and getLng return
        // that text, or "" when nothing was saved, so callers must parse it and handle the empty
        // case.
        spf.edit().putString("lat", Double.toString(lat)).commit();
        spf.edit().putString("lng", Double.toString(lng)).commit();
    }
    public String getLat(){
        return spf.getString("lat","");
    }

    public String getLng(){
        return spf.getString("lng","");
    }

    /**
     * 保存上次静默注册请求的时间
     * @param time
     */
    public void saveLastUSubTime(long time){
        spf.edit().putLong("LastUSubTime", time).commit();
    }
    /**
     * 获取上次静默注册请求的时间
     */
    public long getLastUSubTime(){
        // 0 is returned when no time has been saved; the other long timestamp getters below use
        // the same default.
        return spf.getLong("LastUSubTime", 0);
    }

    /**
     * 获取上次主界面被打开的时间
     * @return
     */
    public long getOpenActivityTime(){
        return spf.getLong("OpenActivity", 0);
    }

    /**
     * 将当前时间存入shareD
     */
    public void saveOpenActivityTime(){
        // Stores wall-clock milliseconds, so a later System.currentTimeMillis minus this value
        // gives the elapsed time.
        long time = System.currentTimeMillis();
        spf.edit().putLong("OpenActivity", time).commit();
    }
    /**
     * 获取上次app被打开的时间
     * @return
     */
    public long getAppOpenTime(){
        return spf.getLong("AppOpen", 0);
    }

    /**
     * 将当前时间存入shareD
     */
    public void saveAppOpenTime(){
        long time = System.currentTimeMillis();
        spf.edit().putLong("AppOpen", time).commit();
    }

    /**
     * 存储上次请求定位的时间
     * @param date
     */
    public void saveLastLocationDate(String date){
        spf.edit().putString("LastLocationDate", date).commit();
    }

    /**
     * 获取上次请求定位的时间
     */
    public String getLastLocationDate(){
        return spf.getString("LastLocationDate", "");
    }


    /**
     * 保存最后一次分类更新时间
     */
    public void saveLastUpdateCategoryDate(){
        spf.edit().putLong("LastUpdateCategoryTime", System.currentTimeMillis()).commit();
    }

    /**
     * 获取最后一次分类更新时间
     * @return
     */
    public long getLastUpdateCategoryDate(){
        return spf.getLong("LastUpdateCategoryTime",0);
    }
    /**
     * 得到用户的城市设置
     * @return
     */
    public String getUserCity() {
        return spf.getString("city","");
    }

    /**
     * 保存用户的城市设置
     * @param cityName
     */
    public void saveUserCity(String cityName) {
        spf.edit().putString("city", cityName).commit();
    }

    /**
     * 保存当前位置的城市
     * @param cityKey
     */
    public void saveLocationCity(String cityKey) {
        spf.edit().putString("WeatherCity", cityKey).commit();
    }

    /**
     * 获取当前位置的城市
     * @return  当前位置的城市，未保存时为null
     */
    public String getLocationCity(){
        // Defaults to null rather than "", unlike the other string getters here, so a never-saved
        // city shows up as null.
        return spf.getString("WeatherCity",null);
    }
    /**
     * 设置立即更新分类
     * @param isUpdateNow
     */
    public void setUpdateCategoryNow(boolean isUpdateNow) {
        spf.edit().putBoolean("UpdateCategoryNow", isUpdateNow).commit();
    }

    /**
     * 是否立即更新分类
     *
     * @return
     */

    public boolean isUpdateCategoryNow() {
        // Defaults to true: until setUpdateCategoryNow(false) is stored, an update is reported as
        // due.
        return spf.getBoolean("UpdateCategoryNow", true);
    }


    /**
     * 标记已不是第一次安装app
     */
    public void setIsFirstInstall(){
        spf.edit().putBoolean(IS_FIRST_INSTALL, false).commit();
    }

    /**
     * 是否是第一次安装app，标记后以后都不恢复为true
     * @return
     */
    public boolean isFirstInstall(){
        // Defaults to true, and setIsFirstInstall only ever writes false, so once it has been
        // called this returns false until the app's data is cleared.
        return spf.getBoolean(IS_FIRST_INSTALL, true);
    }

    /**
     * 用于TAB切换新功能提示引导存储的显示时间
     * @param time
     */
    public void setTipShowTime(int time){
        spf.edit().putInt("TipShowTime", time).commit();
    }
    /**
     * 用于TAB切换新功能提示引导获取的显示时间
     * @return　time
     */
    public int getTipShowTime(){
        // 0 when no time has been stored.
        return spf.getInt("TipShowTime", 0);
    }

    /**
     * 存储已收藏的活动
     * @param collectedActivity
     */
    public void saveCollectedActivity(String collectedActivity){
        spf.edit().putString("CollectedActivity", collectedActivity).commit();
    }
    /**
     * 返回已收藏的活动
     * @return
     */
    public String getCollectedActivity(){
        return spf.getString("CollectedActivity", "");
    }

    /**
     * 存储是否已经弹出提示框
     * @param isShowedToast
     */
    public void setIsShowedToast(boolean isShowedToast){
        spf.edit().putBoolean("IsShowedToast", isShowedToast).commit();
    }

    /**
     * 查看是否已经弹出提示框
     * @return
     */
    public boolean isShowedToast(){
        return spf.getBoolean("IsShowedToast", false);
    }

    /**
     * 存储消息检查的标识
     * @param checkSkey
     */
    public void saveCheckMessageSkey(String checkSkey){
        spf.edit().putString("CheckMessageSkey", checkSkey).commit();
    }
    /**
     * 读取消息检查的标识
     * @return
     */
    public String getCheckMessageSkey(){
        return spf.getString("CheckMessageSkey", "");
    }

    /**
     * 保存最后一次检查消息的时间
     */
    public void saveLastCheckMsgTime(){
        spf.edit().putLong("LastCheckMsgTime", System.currentTimeMillis()).commit();
    }
    /**
     * 读取最后一次检查消息的时间
     * @return
     */
    public long getLastCheckMsgTime(){
        return spf.getLong("LastCheckMsgTime",0);
    }
    /**
     * 设置是否有未读推送
     * @param flag
     */
    public void setHasNewMsg(boolean flag){
        spf.edit().putBoolean("HasNewMsg", flag).commit();
    }
    /**
     * 有未读推送消息
     * @return
     */
    public boolean HasNewMsg(){
        return spf.getBoolean("HasNewMsg", false);
    }

    /**
     * 设置调试模式
     * @param isDebugMode
     */
    public void setIsDebugMode(boolean isDebugMode){
        spf.edit().putBoolean("IsDebugMode", isDebugMode).commit();
    }
    /**
     * 判断是否是调试模式
     * @return
     */
    public boolean IsDebugMode(){
        // Defaults to true when the flag was never set.
        return spf.getBoolean("IsDebugMode", true);
    }




}

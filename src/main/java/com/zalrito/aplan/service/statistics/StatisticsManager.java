/*
 * Reports usage statistics in two ways: server reports built from ApiParams base parameters and
 * sent in the background by StatSubmitTask, and MobclickAgent analytics events. Timed reports
 * measure durations from timestamps kept in RootSettings, so those times must be stored before the
 * report is made. Instance methods need the singleton's settings store, while static ones need
 * only UrlHelper.appContext.
 */
package com.zalrito.aplan.service.statistics;

import android.text.TextUtils;

import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.UrlHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsManager {
    private static StatisticsManager instance = null;

    /**
     * Three hours in milliseconds, 10,800,000; the minimum gap between USUB reports.
     */
    private final long sessionTimeout = 3 * 60 * 60 * 1000;
    /**
     * Settings store that holds the USUB, activity-open and app-open timestamps.
     */
    private RootSettings prefStore;

    private StatisticsManager() {
        prefStore = RootSettings.getInstance(UrlHelper.appContext);
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized StatisticsManager getInstance() {
        return instance != null ? instance : (instance = new StatisticsManager());
    }

    public final void reportUsubIfDue() {
        long usubTime = prefStore.getLastUSubTime();
        long currentTime = System.currentTimeMillis();
        // Reports only when more than three hours have passed since the stored time, then stores
        // the current time, so no second USUB report goes out within that window.
        if (currentTime - usubTime > sessionTimeout) {
            Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
            new StatSubmitTask().execute(StatType.USUB, params);
            prefStore.setLastUSubTime(currentTime);
        }
    }

    /**
     * Sends the category id and batch index as the "cate_id" and "page" strings.
     */
    public static void reportLoadNextBatch(String categoryId, String batchIndex) {
        Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        params.put("cate_id", categoryId);
        params.put("page", batchIndex);
        new StatSubmitTask().execute(StatType.LOAD_NEXT_BATCH, params);
    }

    public final void reportRead(String articleId, String categoryId, String categoryName, String src) {
        long startTime = prefStore.getOpenActivityTime();
        long currentTime = System.currentTimeMillis();
        // The division runs on longs before Math.rint, so the seconds are truncated: 125,900 ms
        // gives 125.
        int readLast = (int) Math.rint((currentTime - startTime) / 1000);
        Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        params.put("readlast", readLast + "");
        params.put("cate_id", categoryId);
        params.put("pk", articleId);
        if (!TextUtils.isEmpty(src)) {
            params.put("source", src);
        }
        new StatSubmitTask().execute(StatType.READ, params);
        HashMap<String, String> map = new HashMap<>();
        map.put("category_name", categoryName);
        // The same duration goes to MobclickAgent as the event value, tagged with the category
        // name.
        MobclickAgent.onEventValue(UrlHelper.appContext, "read_statistics", map, readLast);
    }

    /**
     * @param articleId  文章id
     * @param categoryId 频道id
     * @param src        来源
     */
    public static void reportShare(String articleId, String categoryId, String src, String shareType, boolean isApp) {
        // App shares skip the server report and are counted only under "app_share_statistics";
        // other shares go to the server and are counted under "share_statistics".
        if (!isApp) {
            Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
            params.put("pk", articleId);
            params.put("share_type", shareType);
            params.put("cate_id", categoryId);
            if (!TextUtils.isEmpty(src)) {
                params.put("source", src);
            }
            new StatSubmitTask().execute(StatType.SHARE, params);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("share_type", shareType);
        if (!isApp) {
            MobclickAgent.onEvent(UrlHelper.appContext, "share_statistics", map);
        } else {
            MobclickAgent.onEvent(UrlHelper.appContext, "app_share_statistics", map);
        }
    }

    /**
     * @param categoryName 频道名字
     */
    public static void reportOrder(String articleId, String categoryId, String categoryName, String src) {
        Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        params.put("pk", articleId);
        params.put("cate_id", categoryId);
        if (!TextUtils.isEmpty(src)) {
            params.put("source", src);
        }
        new StatSubmitTask().execute(StatType.ORDER, params);
        // Besides the server report, an analytics event tagged with the category name is recorded.
        HashMap<String, String> map = new HashMap<>();
        map.put("category_name", categoryName);
        MobclickAgent.onEvent(UrlHelper.appContext, "order_statistics", map);
    }

    public final void reportAppStay() {
        long startTime = prefStore.getAppOpenTime();
        long currentTime = System.currentTimeMillis();
        // Seconds since the stored app-open time, truncated the same way as readlast; end_time is
        // sent in milliseconds.
        int stayInterval = (int) Math.rint((currentTime - startTime) / 1000);
        Map<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        params.put("stay_interval", stayInterval + "");
        params.put("end_time", currentTime + "");
        new StatSubmitTask().execute(StatType.APP_STAY, params);
    }

    /**
     * @param categoryName 频道名字
     * @param isPerson     个人收藏
     */
    public static void reportCollect(String categoryName, boolean isPerson) {
        HashMap<String, String> map = new HashMap<>();
        // Personal collects send a bare event without the category name.
        if (!isPerson) {
            map.put("category_name", categoryName);
            MobclickAgent.onEvent(UrlHelper.appContext, "collect_statistics", map);
        } else {
            MobclickAgent.onEvent(UrlHelper.appContext, "person_collect_statistics");
        }
    }

    /**
     * @param event 事件名字
     * @param map   参数
     */
    public static void reportEvent(StatEvent event, HashMap<String, String> map) {
        // A null map sends the event without attributes.
        if (map != null) {
            MobclickAgent.onEvent(UrlHelper.appContext, event.getEventName(), map);
        } else {
            MobclickAgent.onEvent(UrlHelper.appContext, event.getEventName());
        }
    }
}

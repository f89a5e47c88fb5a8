/*
 * Supplies the category list. A JSON file cached on disk is used while the last recorded update is
 * under two hours old and no forced update is flagged; otherwise the list is fetched from
 * AppService. Every normal fetch rewrites the cache file, but the update time is recorded only on
 * the path that skipped the cache.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;

import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.service.BaseService;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.JsonConverter;
import com.zalrito.aplan.util.UrlHelper;

import java.io.File;

public final class CategoryListCache extends BaseService {
    /**
     * 7,200,000 ms is two hours.
     */
    private final long cacheDurationMillis = 7200000L;
    /**
     * 构造方法
     *
     * @param context
     */
    public CategoryListCache(Context context) {
        super(context);
    }

    public final AppGetCategoryListResult fetchCategoryList() {
        AppGetCategoryListResult result = AppService.getInstance().getCategoryList();
        // Only a normal result is written, so a failed fetch leaves the previous file in place.
        if (result.isNormal()) {

            File file = this.dataStore.getOrCreateCachedFile(StoragePaths.dataStrDir,
                    "CATEGORYINFONAME", this.appContext);
            this.dataStore.writeStringToFile(
                    JsonConverter.categoryListToJson(result), file);
        }
        return result;
    }

    public final AppGetCategoryListResult getCategoryListCached() {
        AppGetCategoryListResult appGetCategoryListResult;
        // The return value is unused; the call is made before the static getters below read
        // settings.
        RootSettings.getInstance(UrlHelper.appContext);
        long lastUpdateCategoryTime = RootSettings.getLastUpdateCategoryTime();
        boolean isUpdateNow = RootSettings.isUpdateCategoryNow();
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with the last update at t, now at t+3,600,000 takes the cache path, while
        // t+7,200,001 fetches.
        if (!isUpdateNow
                && currentTimeMillis - lastUpdateCategoryTime <= this.cacheDurationMillis) {
            File findCachedFile = this.dataStore.findCachedFile(StoragePaths.dataStrDir,
                        "CATEGORYINFONAME", this.appContext);
            if (findCachedFile == null) {
                appGetCategoryListResult = null;
            } else {
                appGetCategoryListResult = JsonConverter.parseCategoryList(this.dataStore.readFileToString(findCachedFile));
            }
            // A missing file, a null parse or an empty list falls back to a fetch, and that path
            // does not record an update time.
            if (appGetCategoryListResult == null
                    || appGetCategoryListResult.getCategories().size() <= 0) {
                appGetCategoryListResult = fetchCategoryList();
            }
        } else {
            appGetCategoryListResult = fetchCategoryList();
            // Recording the time lets calls within the next two hours use the cache.
            if (appGetCategoryListResult.isNormal()) {
                RootSettings.recordCategoryUpdateTime();
            }
        }
        return appGetCategoryListResult;
    }
}

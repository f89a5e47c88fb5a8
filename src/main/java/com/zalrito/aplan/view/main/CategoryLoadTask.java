/*
 * Loads the category list on a background thread and hands it to
 * MainActivity.onCategoryListLoaded. The two-argument constructor reads through
 * CategoryListCache.getCategoryListCached, while the three-argument one sets forceFetch and calls
 * fetchCategoryList. After either read, the task keeps RootSettings' update-category flag in step:
 * a normal result clears it and any other result sets it. The activity is held weakly, and the
 * result is delivered only if it is still reachable.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.UrlHelper;

import java.lang.ref.WeakReference;

final class CategoryLoadTask extends AsyncTask {
    final Context context;
    private boolean forceFetch;
    WeakReference<MainActivity> activityRef;

    public CategoryLoadTask(final MainActivity activity, final MainActivity ref) {
        super();
        this.forceFetch = false;
        // The cache gets the application context, so it holds no reference to the activity; the
        // callback target comes from ref.
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<MainActivity>(ref);
    }

    /**
     * The marker byte only tells this overload apart; it sets forceFetch to true.
     */
    public CategoryLoadTask(final MainActivity activity, final MainActivity ref, final byte marker) {
        super();
        this.forceFetch = false;
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<MainActivity>(ref);
        this.forceFetch = true;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        AppGetCategoryListResult categoryListResult;
        if (this.forceFetch) {
            final CategoryListCache cache = new CategoryListCache(this.context);
            categoryListResult = cache.fetchCategoryList();
        } else {
            final CategoryListCache cache = new CategoryListCache(this.context);
            categoryListResult = cache.getCategoryListCached();
        }

        RootSettings.getInstance(UrlHelper.appContext);
        boolean hasUpdate = RootSettings.isUpdateCategoryNow();
        // The flag is written only when it needs to change: normal with the flag set clears it,
        // and failed with the flag clear sets it.
        if (categoryListResult.isNormal()) {
            if (hasUpdate) {
                RootSettings.setUpdateCategoryNow(false);
            }
        } else if (!hasUpdate) {
            RootSettings.setUpdateCategoryNow(true);
        }

        return categoryListResult;
    }

    @Override
    protected final void onPostExecute(final Object param) {
        AppGetCategoryListResult result = (AppGetCategoryListResult) param;
        MainActivity mainActivity = this.activityRef.get();
        // Delivers nothing once the activity has been collected or when the result is null.
        if (mainActivity != null && (result != null)) {
            mainActivity.onCategoryListLoaded(result);
        }
    }

}

/*
 * Adds an item to, or removes it from, the collection on a background thread, then hands the
 * result and the direction to the screen that started the task. It holds that screen only weakly.
 * On the main thread it dispatches by the screen's concrete type, and only ActivityDetailActivity,
 * MovieDetailActivity and BaseWebViewActivity receive the result.
 */
package com.zalrito.aplan.view.activities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.view.components.BaseWebViewActivity;

import java.lang.ref.WeakReference;

public final class FavoriteAsyncTask extends AsyncTask<String, Void, WebServiceResult> {

    @Override
    protected final WebServiceResult doInBackground(String ids[]) {
        // Uses only the first id, so execute needs at least one; collect picks add over cancel.
        if (collect) {
            return AppService.getInstance().addCollect(ids[0]);
        } else {
            return AppService.getInstance().cancleCollect(ids[0]);
        }
    }

    @Override
    protected final void onPostExecute(WebServiceResult result) {
        // If the screen has been garbage-collected, get() returns null, no instanceof check
        // matches, and the result is dropped.
        if (activityRef.get() instanceof ActivityDetailActivity) {
            ActivityDetailActivity activity = (ActivityDetailActivity) activityRef.get();
            if (activity != null) {
                activity.onCollectResult(result, collect);
            }
        } else if (activityRef.get() instanceof MovieDetailActivity) {
            MovieDetailActivity activity = (MovieDetailActivity) activityRef.get();
            if (activity != null) {
                activity.onCollectResult(result, collect);
            }
        } else if (activityRef.get() instanceof BaseWebViewActivity) {
            BaseWebViewActivity activity = (BaseWebViewActivity) activityRef.get();
            if (activity != null) {
                activity.onCollectResult(result, collect);
            }
        }
    }

    public FavoriteAsyncTask(Activity activity, boolean flag) {
        collect = true;
        // The weak reference keeps a pending task from holding a finished screen in memory.
        activityRef = new WeakReference<Activity>(activity);
        collect = flag;
    }

    /**
     * The screen that started the task; get() can return null once that screen is collected.
     */
    WeakReference<Activity> activityRef;
    private boolean collect;
}

/*
 * Calls AppService's updateAppCommonApi_OL once on a background thread; the string parameters and
 * the result are ignored, and nothing happens when the task finishes.
 */
package com.zalrito.aplan.view.main;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;

public final class AppUpdateTask extends AsyncTask<String, Object, Object> {

    public AppUpdateTask() {
        super();
    }

    @Override
    protected final Object doInBackground(final String... params) {
        AppService.getInstance().updateAppCommonApi_OL();
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
    }

}

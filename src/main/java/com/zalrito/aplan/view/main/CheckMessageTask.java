/*
 * Runs AppService's message check on a background thread and ignores the outcome; doInBackground
 * returns null and onPostExecute does nothing.
 */
package com.zalrito.aplan.view.main;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;

public final class CheckMessageTask extends AsyncTask<String, Object, Object> {
	
    @Override
    protected final Object doInBackground(String... params) {
        AppService.getInstance().checkMessage();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

}

/*
 * Runs AppService's updateAppCommonApi_OL on a background thread; onPostExecute does nothing, so
 * the caller receives no result.
 */
package com.zalrito.aplan.view.main;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;

public class UpdateAppCommonApiTask extends AsyncTask<String, Object, Object> {

	@Override
	protected Object doInBackground(String... params) {
		AppService.getInstance().updateAppCommonApi_OL();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
	}
}

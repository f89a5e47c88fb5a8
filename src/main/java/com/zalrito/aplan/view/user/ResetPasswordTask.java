/*
 * Runs either the send-code request for params[0] or the password reset with params[0] to
 * params[2] off the UI thread, chosen by sendCodeOnly. It hands the WebServiceResult to
 * ResetPasswordActivity.handleResetResult.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.network.WebServiceResult;

import java.lang.ref.WeakReference;

/**
 * 网络请求任务
 * 
 * 
 */
final class ResetPasswordTask extends AsyncTask<String, Void, WebServiceResult> {
	final ResetPasswordActivity activity;
	WeakReference<ResetPasswordActivity> ref;
	boolean sendCodeOnly = false;

	public ResetPasswordTask(ResetPasswordActivity t, ResetPasswordActivity a, boolean codeOnly) {
		activity = t;
		ref = new WeakReference<ResetPasswordActivity>(a);
		sendCodeOnly = codeOnly;
	}

	@Override
	protected WebServiceResult doInBackground(String... params) {
		WebServiceResult result = null;
		if (sendCodeOnly) {
			result = AppService.getInstance().sendMsgCode(params[0]);
		} else {
			// AccountService is looked up through the strong activity field because this runs on
			// the worker thread.
			result = AccountService.getInstance(activity).resetPassword(params[0], params[1], params[2]);
		}

		return result;
	}

	@Override
	protected void onPostExecute(WebServiceResult r) {
		ResetPasswordActivity act = ref.get();
		// Only a collected activity skips the callback. A null result is still passed on, so
		// handleResetResult must accept null.
		if (act != null) {
			act.handleResetResult(r, sendCodeOnly);
		}
	}
}

/*
 * Runs either the send-code request or the register-and-login request off the UI thread, chosen by
 * sendCodeOnly, and delivers an AppGetUserInfoResult to RegisterActivity.handleRegisterResult.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.network.WebServiceResult;

import java.lang.ref.WeakReference;

/**
 * 网络请求任务
 *
 */
final class RegisterTask extends AsyncTask<String, Void, AppGetUserInfoResult> {
	final RegisterActivity activity;
	WeakReference<RegisterActivity> ref;
	boolean sendCodeOnly = false;

	public RegisterTask(RegisterActivity t, RegisterActivity a,boolean codeOnly) {
		activity = t;
		ref = new WeakReference<RegisterActivity>(a);
		sendCodeOnly = codeOnly;
	}

	@Override
	protected AppGetUserInfoResult doInBackground(String... params) {
		AppGetUserInfoResult r = null;
		if(sendCodeOnly){
			// In send-code mode only params[0], the phone, is read.
			WebServiceResult wsr = AppService.getInstance().sendMsgCode(params [0]);
			// The send-code reply is wrapped in an AppGetUserInfoResult so that both modes share
			// one result type and one callback.
			r = new AppGetUserInfoResult();
			r.fillWithWebServiceResult(wsr);
		}else{
			r = AccountService.getInstance(activity).loginWithCache(params[0], params[1], params[2]);
		}
		return r;
	}

	@Override
	protected void onPostExecute(AppGetUserInfoResult r) {
		RegisterActivity act = ref.get();
		// A null result or a collected activity skips the callback entirely.
		if (act != null && r != null) {
			act.handleRegisterResult(r, sendCodeOnly);
		}
	}
}

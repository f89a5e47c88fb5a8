/*
 * Runs one statistics request in the background. execute must receive an ActionType followed by a
 * Map of parameters. The action selects an endpoint from the enabled common API info, and
 * AppService.submitInfoMsg posts the parameters there.
 */
package com.zalrito.aplan.manager.statistics;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.network.WebServiceResult;

import java.util.Map;

public class SubmitInfoTask extends AsyncTask<Object,String, WebServiceResult>{

	@Override
	protected WebServiceResult doInBackground(Object... params) {

		StatisticsServer.ActionType action = (StatisticsServer.ActionType) params[0];
		// Stays empty only if an action matches no case.
		String url = "";
		switch (action) {
		case USUB:
			url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_u_sub();
			break;
		case READ:
			url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_read();
			break;
		case SHARE:
			url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_share();
			break;
		case ORDER:
			url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_order();
			break;
		case APP_STAY:
			url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_app_stay();
			break;
		default:
			break;
		}
		@SuppressWarnings("unchecked")
		Map<String, String> submitParams = (Map<String, String>) params[1];
		// The result goes to onPostExecute, which this class does not override.
		return AppService.getInstance().submitInfoMsg(url,submitParams);
	}

}

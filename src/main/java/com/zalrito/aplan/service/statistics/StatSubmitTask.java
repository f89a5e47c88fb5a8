/*
 * Background task that sends one statistics report. It picks an endpoint URL by report type and
 * submits the parameter map through AppService, returning that call's result.
 */
package com.zalrito.aplan.service.statistics;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;

import java.util.Map;

public final class StatSubmitTask extends AsyncTask {

    /**
     * Expects params[0] to be a StatType and params[1] a Map<String, String>, in that order, as
     * StatisticsManager passes them; a null type would throw in the switch.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object doInBackground(Object... params) {
        String url = "";
        StatType type = (StatType) params[0];
        switch (type) {
            case USUB:
                url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_u_sub();
                break;
            case LOAD_NEXT_BATCH:
                url = AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_stat_load_next_batch();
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
        }
        // Every StatType value has a case above, so url has by now been replaced by the endpoint
        // taken from the enabled common API info.
        Map<String, String> requestInfo = (Map<String, String>) params[1];
        return AppService.getInstance().submitInfoMsg(url, requestInfo);
    }
}

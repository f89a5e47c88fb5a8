/*
 * Click handler that reports StatEvent.CityList to StatisticsManager and then asks MainActivity to
 * open its city list.
 */
package com.zalrito.aplan.view.main;

import android.view.View;

import com.zalrito.aplan.service.statistics.StatEvent;
import com.zalrito.aplan.service.statistics.StatisticsManager;

// 点击城市，切换城市列表
final class CityButtonListener implements View.OnClickListener {
    final MainActivity activity;

    CityButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View param) {
        // The instance returned here is not kept; the event goes through the static reportEvent
        // with no extra data.
        StatisticsManager.getInstance();
        StatisticsManager.reportEvent(StatEvent.CityList, null);
        this.activity.openCityList();
    }
}

/*
 * Click handler for the main refresh button. It starts the header's refresh animation, then
 * reloads categories with a forced fetch when a city is stored, or starts location when none is.
 */
package com.zalrito.aplan.view.main;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.model.storage.RootSettings;

// 主页刷新按钮
final class MainRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainRefreshClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.refreshHeader.startRefresh();
        String city = RootSettings.getCity();

        // TextUtils.isEmpty treats a null city and an empty one alike.
        if (!TextUtils.isEmpty(city)) {
            // The three-argument constructor sets forceFetch, so the task loads categories with
            // fetchCategoryList.
            final CategoryLoadTask loaderTask = new CategoryLoadTask(this.activity, this.activity, (byte) 0);
            loaderTask.execute(new String[0]);
        } else {
            this.activity.startLocation();
        }
    }
}

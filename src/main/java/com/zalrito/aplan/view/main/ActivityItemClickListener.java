/*
 * Turns a tap on an activity row, or any call to the static open method, into the start of a
 * detail screen. onItemClick maps the tapped list position to an index in the fragment's
 * activityList and hands that model to open. open records the open in RootSettings and then picks
 * one of three target screens from the model's kind. Each target receives the model as the
 * "activity_model" parcelable.
 */
package com.zalrito.aplan.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.OpenInfoModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.view.activities.ActivityDetailActivity;
import com.zalrito.aplan.view.activities.MovieDetailActivity;
import com.zalrito.aplan.view.components.BaseWebViewActivity;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment whose activityList and hosting MainActivity are read on each tap.
     */
    final ActivityListFragment fragment;

    ActivityItemClickListener(final ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {

        // 列表项下标为position - 1
        if(position >= 1 && fragment.activityList.size() > position-1){
            // Example: a tap on row 3 reads activityList index 2. Row 0 and any row at or past
            // size + 1, such as a footer row, fail the check above and open nothing.
            int index = position - 1;
            ActivityModel model = this.fragment.activityList.get(index);
            // The cast requires the fragment to be hosted by a MainActivity.
            open((MainActivity) this.fragment.getActivity(), model);
        }
    }

    // 打开活动；轮播图的点击也走这里
    static void open(final MainActivity activity, final ActivityModel model) {
            // A null model or one with an empty pk opens nothing and records nothing.
            if (model != null && !TextUtils.isEmpty(model.getPk())) {
                RootSettings.getInstance(activity);
                // Recorded before the branch is chosen, so opens through all three target screens
                // are counted.
                RootSettings.recordOpenActivity();
                // isWeb is tested first, so a model that is both web and movie opens the web view.
                if (model.isWeb()) {
                    OpenInfoModel openInfo = model.getOpen_info();
                    Intent intent = new Intent();
                    intent.setClass(activity, BaseWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The web view gets the URL with the base API parameters appended, while the
                    // unmodified URL travels separately as "origin_webview_url".
                    bundle.putString("webview_url", ApiParams.appendBaseParams(openInfo.getWeb().getUrl()));
                    String originUrl = openInfo.getWeb().getUrl();
                    bundle.putString("origin_webview_url", originUrl);
                    bundle.putBoolean("is_movie", true);
                    bundle.putParcelable("activity_model", model);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (model.isMovie()) {
                    // Movies and all remaining kinds differ only in the target class; both carry
                    // just the model.
                    Intent intent = new Intent(activity, MovieDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("activity_model", model);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("activity_model", model);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

                // Runs after startActivity in every branch; this no-argument
                // overridePendingTransition is MainActivity's own method.
                activity.overridePendingTransition();
            }
    }
}

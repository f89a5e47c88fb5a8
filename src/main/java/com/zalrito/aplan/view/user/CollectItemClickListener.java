/*
 * Handles taps on the collected-activities list of a CollectListActivity. The tapped row is mapped
 * to an ActivityModel in the host's list, and the open is recorded in RootSettings. One of three
 * screens then starts: a web view for web items, the movie detail for movies, and the activity
 * detail for everything else. Each screen gets the model under "activity_model". The host's
 * transition override runs after whichever screen was started.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.OpenInfoModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.activities.ActivityDetailActivity;
import com.zalrito.aplan.view.activities.MovieDetailActivity;
import com.zalrito.aplan.view.components.BaseWebViewActivity;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {
    
    /**
     * The host supplies the activities list, buildRequestUrl, startActivity and
     * overridePendingTransition, and is held for the listener's lifetime.
     */
    final CollectListActivity activity;

    CollectItemClickListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is offset by 1 because of the header row, which has no item.
        if (position > 0 && activity.activities.size() > position - 1) {
            // Example: position 3 maps to index 2. Position 0, which is the header, and any
            // position past the end of the list are ignored by the check above.
            ActivityModel activitymodel = activity.activities.get(position - 1);
            if (activitymodel != null) {
		            	// Recorded before the branch, so every opened item is counted whichever
		            	// screen follows.
		            	RootSettings.getInstance(activity).recordOpenActivity();
				if (activitymodel.isWeb()) {
					// Precondition: an item whose isWeb() is true must carry open info with a web
					// entry, because both are read here without null checks.
					OpenInfoModel openInfoModel = activitymodel.getOpen_info();
					Intent webIntent = new Intent();
					webIntent.setClass(activity, BaseWebViewActivity.class);
					Bundle bundle = new Bundle();
					// The web view gets the URL built by the host from the web info, and the
					// unmodified URL under "origin_webview_url".
					bundle.putString("webview_url",activity.buildRequestUrl(openInfoModel.getWeb()));
					bundle.putString("origin_webview_url", openInfoModel.getWeb().getUrl());
					bundle.putBoolean("is_movie", true);
					bundle.putParcelable("activity_model",activitymodel);
					webIntent.putExtras(bundle);
					activity.startActivity(webIntent);
            	} else if (activitymodel.isMovie()) {
					Intent movieDetailIntent = new Intent(activity, MovieDetailActivity.class);
					Bundle movieBundle = new Bundle();
					movieBundle.putParcelable("activity_model", activitymodel);
					movieDetailIntent.putExtras(movieBundle);
					activity.startActivity(movieDetailIntent);
            	} else {
            		Intent activityDetailIntent = new Intent(activity, ActivityDetailActivity.class);
					Bundle activityBundle = new Bundle();
					activityBundle.putParcelable("activity_model", activitymodel);
					activityDetailIntent.putExtras(activityBundle);
					activity.startActivity(activityDetailIntent);
            	}
				// Runs once after whichever of the three startActivity calls was made.
				activity.overridePendingTransition();
            }
        }
    }
}

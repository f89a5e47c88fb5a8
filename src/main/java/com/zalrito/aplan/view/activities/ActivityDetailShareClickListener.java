/*
 * Opens ShareActivity for the shown activity, passing its model in the intent extras as a
 * Parcelable.
 */
package com.zalrito.aplan.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ActivityDetailShareClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityDetailShareClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        // ShareActivity.onCreate reads this same key; if the two differ, ShareActivity gets a null
        // model and shows its share error toast on every click.
        bundle.putParcelable("activity_model", activity.activityModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}

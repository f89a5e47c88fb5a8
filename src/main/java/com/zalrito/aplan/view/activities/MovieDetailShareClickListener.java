/*
 * Opens ShareActivity for the shown movie, passing its model in the intent extras as a Parcelable.
 */
package com.zalrito.aplan.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MovieDetailShareClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    MovieDetailShareClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        // ShareActivity reads this same key; a different key leaves it with a null model, so every
        // share click shows the error toast.
        bundle.putParcelable("activity_model", activity.activityModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}

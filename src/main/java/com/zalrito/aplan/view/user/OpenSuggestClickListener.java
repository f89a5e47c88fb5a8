/*
 * Opens the feedback screen, UserSuggestActivity, when a view on the about screen is clicked, then
 * applies that screen's transition override.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.view.View;

final class OpenSuggestClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    OpenSuggestClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, UserSuggestActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition();
    }
}

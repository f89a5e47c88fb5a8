/*
 * Click listener that calls back on the UserSuggestActivity it was built with, on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class UserSuggestBackListener implements View.OnClickListener {
    final UserSuggestActivity activity;
    UserSuggestBackListener(UserSuggestActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}

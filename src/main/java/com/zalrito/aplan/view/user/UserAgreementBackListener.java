/*
 * Click listener that calls back on the UserAgreementActivity it was built with, on every click of
 * its view.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class UserAgreementBackListener implements View.OnClickListener {
    final UserAgreementActivity activity;
    UserAgreementBackListener(UserAgreementActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }

}

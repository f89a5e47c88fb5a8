/*
 * Click listener that calls back on the AboutUsActivity it was built with, on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

/**
 * 返回按钮
 *
 */
final class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;
    AboutUsBackListener(AboutUsActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}

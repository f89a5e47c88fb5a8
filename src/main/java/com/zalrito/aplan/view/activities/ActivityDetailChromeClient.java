/*
 * A WebChromeClient that keeps a reference to the detail activity but overrides no default
 * behaviour.
 */
package com.zalrito.aplan.view.activities;

import android.webkit.WebChromeClient;

final class ActivityDetailChromeClient extends WebChromeClient {
    final ActivityDetailActivity activity;

    ActivityDetailChromeClient(ActivityDetailActivity activity) {
        this.activity = activity;
    }
}

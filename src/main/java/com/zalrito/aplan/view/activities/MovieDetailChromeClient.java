/*
 * A WebChromeClient that keeps the movie detail activity but changes no default behaviour.
 */
package com.zalrito.aplan.view.activities;

import android.webkit.WebChromeClient;

final class MovieDetailChromeClient extends WebChromeClient {
    final MovieDetailActivity activity;

    MovieDetailChromeClient(MovieDetailActivity activity) {
        this.activity = activity;
    }
}

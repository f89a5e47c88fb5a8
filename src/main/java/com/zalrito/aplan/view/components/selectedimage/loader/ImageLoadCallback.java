/*
 * Lets a loading task report its start, finish and cancellation.
 */
package com.zalrito.aplan.view.components.selectedimage.loader;

public interface ImageLoadCallback {

    void onLoadStart();

    void onLoadFinish();

    void onLoadCancelled();
}

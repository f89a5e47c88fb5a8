/*
 * Once the media scanner finishes a file, broadcasts the scanned URI under two new-picture actions
 * so receivers listening for either one can pick up the new image.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描完成监听器，发送广播通知刷新
 */
final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ShowImageActivity activity;

    MediaScanListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        activity.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
        activity.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
    }
}

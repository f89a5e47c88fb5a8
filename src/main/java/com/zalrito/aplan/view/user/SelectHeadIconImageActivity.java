/*
 * Picks an image for the avatar. When the parent picker reports a selected path, the file is
 * checked by decoding only its bounds. Valid images are sent to CropImageActivity for cropping;
 * broken ones produce a toast. When the crop screen returns result code 1100, this picker closes
 * too.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.ShowImageActivity;
import com.zalrito.aplan.view.components.subscaleview.CropImageActivity;

/**
 * 头像图片选择
 */
public class SelectHeadIconImageActivity extends ShowImageActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected final void onImageSelected(String path) {
        if (isValidImage(path)) {
            startActivityForResult(CropImageActivity.newIntent(path, this), 0);
        } else {
            showToast(R.string.image_break_tip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (resultCode) {
            case 1100:
                // Any other result code, including a cancelled crop, keeps the picker open.
                finish();
                break;
            default:
                break;
        }
    }

    private static boolean isValidImage(String path) {
        boolean valid = true;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; a file
            // that cannot be decoded leaves them at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (!(options.mCancel || options.outWidth == -1 || options.outHeight == -1)) {
                return valid;
            }
        } catch (Exception e) {

        }
        // Reached on cancel, on a -1 dimension, or on any exception during decoding.
        valid = false;
        return valid;
    }
}

/*
 * Holds the views of one preview page, together with the adapter that created it, and is stored in
 * the page view's tag.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.view.View;
import android.widget.ImageView;

import in.srain.cube.image.CubeImageView;

final class PageHolder {
    CubeImageView image;
    ImageView choose;
    View mask;
    ImageView defaultImage;
    final PreviewPagerAdapter adapter;

    PageHolder(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }
}

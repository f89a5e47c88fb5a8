/*
 * Holds the views of one folder row so GroupListAdapter can store them in the row's tag and rebind
 * a recycled row from it.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.image.CubeImageView;

/**
 * 文件组列表项Holder.
 */
public final class GroupHolder {
    public TextView countText;
    public CubeImageView groupImage;
    public TextView titleText;
    public View divider;
    public View mask;
    public ImageView defaultImage;
}

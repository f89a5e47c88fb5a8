/*
 * Holds the views of one grid cell so GridChildAdapter can store them in the cell's tag and rebind
 * a recycled cell without looking each view up again.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.view.View;
import android.widget.ImageView;

import in.srain.cube.image.CubeImageView;

/**
 * @文件名 : ChildHolder
 * @功能描述 : 文件列表ViewHolder
 */
public final class ChildHolder {
    public CubeImageView childImage;
    public ImageView preview;
    public ImageView defaultImage;
    public View selectView;
    public View mask;
}

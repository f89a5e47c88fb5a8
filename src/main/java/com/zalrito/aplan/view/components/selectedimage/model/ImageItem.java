/*
 * Data for one image: an id, original and edited paths, and selected and broken flags; the
 * adapters show each image through getDisplayPath.
 */
package com.zalrito.aplan.view.components.selectedimage.model;

import android.text.TextUtils;

/**
 * @文件名 : ImageItem
 * @功能描述 : 图片数据封装类.
 *<p/>
 * 显示路径优先使用编辑后的路径,为空时使用原始路径.
 */
public final class ImageItem {
    /**
     * 图片ID
     */
    private int id = -1;
    private String originalPath;
    private String editedPath;
    private boolean selected = false;
    private boolean broken = false;

    public int getId() {
        return id;
    }

    public void setId(int _id) {
        this.id = _id;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike. For example, an edited path /x/e.jpg is shown
     * in place of the original /x/o.jpg, while a null edited path falls back to /x/o.jpg.
     */
    public String getDisplayPath() {
        return !TextUtils.isEmpty(editedPath) ? editedPath : originalPath;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setOriginalPath(String path) {
        this.originalPath = path;
    }

    public void setEditedPath(String path) {
        this.editedPath = path;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBroken() {
        return broken;
    }
}

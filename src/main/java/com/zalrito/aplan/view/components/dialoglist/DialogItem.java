/*
 * Holds one dialog-list row: an icon resource id and a title. DialogItemAdapter treats an icon id
 * of 0 as a row with no icon.
 */
package com.zalrito.aplan.view.components.dialoglist;

import java.io.Serializable;

public final class DialogItem implements Serializable {
    private int iconRes;
    private String title;

    /**
     * Leaves iconRes at 0 and title null, so the adapter draws this row as an icon-less row.
     */
    public DialogItem() {

    }

    public DialogItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Caches a row's icon and title views, so DialogItemAdapter can reuse a row without looking them
 * up again.
 */
package com.zalrito.aplan.view.components.dialoglist;

import android.widget.ImageView;
import android.widget.TextView;

final class DialogItemViewHolder {
    ImageView icon;
    TextView title;
    final DialogItemAdapter adapter;

    DialogItemViewHolder(DialogItemAdapter adapter) {
        this.adapter = adapter;
    }
}

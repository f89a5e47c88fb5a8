/*
 * Opens PreviewActivity for a tapped thumbnail, passing the picture index from the view's tag
 * together with the current folder index, selected count, selection limit and comment flag.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ThumbnailClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Integer num = (Integer) view.getTag();
        // A view with no tag is ignored; the result returns to the activity's onActivityResult
        // with request code 1122.
        if (num != null) {
            int index = num.intValue();
            Intent intent = new Intent(activity, PreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PIC_INDEX", index);
            bundle.putInt("KEY_FOLD_INDEX", ShowImageActivity.folderIndex);
            bundle.putInt("HAS_SELECT_NUM", activity.selectedCount);
            bundle.putInt("CAN_SELECT_NUM", ShowImageActivity.canSelectNum);
            bundle.putBoolean("is_from_comment", activity.fromComment);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1122);
        }
    }
}

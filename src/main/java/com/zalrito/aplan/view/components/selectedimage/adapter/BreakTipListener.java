/*
 * Click handler for a broken preview image: tapping it shows a short toast with the
 * image_break_tip string, using the Context taken from the preview pager adapter it was given.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalrito.aplan.R;

final class BreakTipListener implements View.OnClickListener {
    final PreviewPagerAdapter pageAdapter;

    BreakTipListener(PreviewPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(pageAdapter.context, pageAdapter.context.getString(R.string.image_break_tip), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Opens ShareActivity when the share button of BaseWebViewActivity is tapped. It passes the page's
 * activityModel as the activity_model parcelable extra and then applies the activity's
 * overridePendingTransition.
 */
package com.zalrito.aplan.view.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrito.aplan.view.activities.ShareActivity;

final class ShareClickListener
    implements android.view.View.OnClickListener
{
    final BaseWebViewActivity activity;

    ShareClickListener(BaseWebViewActivity baseWebViewActivity)
    {
        activity = baseWebViewActivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("activity_model", activity.activityModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition();
    }
}

/*
 * Handles the header back button of BaseWebViewActivity. When the activity's orderId is non-empty,
 * it first posts that id, wrapped in a ValueHolder, on the default EventBus, and then asks the
 * activity to go back.
 */
package com.zalrito.aplan.view.components;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.common.ValueHolder;

import de.greenrobot.event.EventBus;

final class BackClickListener
    implements android.view.View.OnClickListener
{
    final BaseWebViewActivity activity;

    BackClickListener(BaseWebViewActivity baseWebViewActivity)
    {
        activity = baseWebViewActivity;
    }

    public final void onClick(View view)
    {
        if(!TextUtils.isEmpty(activity.orderId))
            EventBus.getDefault().post(new ValueHolder(activity.orderId));
        activity.back();
    }
}

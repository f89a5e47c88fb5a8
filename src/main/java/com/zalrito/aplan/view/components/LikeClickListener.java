/*
 * Handles taps on the favorite button of BaseWebViewActivity. For a logged-in user, it disables
 * the button and starts a FavoriteAsyncTask with the page's pk: false removes a favorite when
 * isCollected is true, and true adds one otherwise. A collect statistic is reported only for adds.
 * A user who is not logged in is sent to LoginActivity, and nothing is toggled.
 */
package com.zalrito.aplan.view.components;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.util.BitmapUtils;
import com.zalrito.aplan.view.activities.FavoriteAsyncTask;
import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.LoginActivity;

final class LikeClickListener
    implements android.view.View.OnClickListener
{
    final BaseWebViewActivity activity;

    LikeClickListener(BaseWebViewActivity baseactivity)
    {
        activity = baseactivity;
    }

    public final void onClick(View view)
    {
        int color = activity.getResources().getColor(R.color.common_color_green);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.liked);
        Bitmap bitmap;
        if(AccountService.getInstance(activity).isLoggedIn())
        {
            // Disabling the button blocks repeat taps while the request runs; onCollectResult
            // enables it again.
            activity.favorImage.setEnabled(false);
            if(activity.isCollected)
                (new FavoriteAsyncTask(activity, false)).execute(new String[] {
                    activity.activityModel.getPk()
                });
            else
            {
                StatisticsManager.getInstance();
                StatisticsManager.reportCollect(activity.activityModel.getCategory_name(), false);
                (new FavoriteAsyncTask(activity, true)).execute(new String[] {
                    activity.activityModel.getPk()
                });
            }
            // The liked icon is shown at once, even for a removal. Later, refreshHeaderIcons,
            // called from onCollectResult, draws the icon from isCollected.
            bitmap = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(color), Color.green(color), Color.blue(color));
            activity.favorImage.setImageBitmap(bitmap);
        } else
        {
            // This login starts without a result request, so BaseWebViewActivity reloads nothing
            // after it.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition();
        }
    }
}

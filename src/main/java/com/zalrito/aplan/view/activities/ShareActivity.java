/*
 * Shows a share picker for an activity model received in the intent extras under activity_model.
 * onCreate reads the model, wires four share targets to this class's onClick and tints their icons
 * with the app's green. On a click, onClick checks that the model has everything a share needs. It
 * then reports the share to StatisticsManager and passes the title, share text, share URL and
 * first media URL to the matching ShareHelper method.
 */
package com.zalrito.aplan.view.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.share.ShareHelper;
import com.zalrito.aplan.util.BitmapUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the flag already holds false while the base
        // class's onCreate executes.
        isNeedSwipBack = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Bundle bundle = getIntent().getExtras();
        // Without extras, activityModel stays null, and every click later shows the share error
        // toast.
        if (bundle != null)
            activityModel = bundle.getParcelable("activity_model");
        wechatIcon = (ImageView) findViewById(R.id.activity_share_friend);
        wechatCircleIcon = (ImageView) findViewById(R.id.activity_share_friends);
        qqIcon = (ImageView) findViewById(R.id.activity_share_qq);
        sinaIcon = (ImageView) findViewById(R.id.activity_share_sina);
        wechatContainer = findViewById(R.id.activity_share_friend_content);
        wechatCircleContainer = findViewById(R.id.activity_share_friends_content);
        qqContainer = findViewById(R.id.activity_share_qq_content);
        sinaContainer = findViewById(R.id.activity_share_sina_content);
        wechatContainer.setOnClickListener(this);
        wechatCircleContainer.setOnClickListener(this);
        qqContainer.setOnClickListener(this);
        sinaContainer.setOnClickListener(this);
        // The single color is split into red, green and blue parts for tintDrawableToBitmap; each
        // of the four icons is drawn as a new tinted bitmap.
        int color = getResources().getColor(R.color.common_color_green);
        Bitmap bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.share_friends), Color.red(color), Color.green(color), Color.blue(color));
        wechatCircleIcon.setImageBitmap(bitmap);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.share_wechat), Color.red(color), Color.green(color), Color.blue(color));
        wechatIcon.setImageBitmap(bitmap);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.share_qq), Color.red(color), Color.green(color), Color.blue(color));
        qqIcon.setImageBitmap(bitmap);
        bitmap = BitmapUtils.tintDrawableToBitmap(getResources().getDrawable(R.drawable.share_sina), Color.red(color), Color.green(color), Color.blue(color));
        sinaIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        // A model with an empty pk is reported as an app share; for example, pk "" gives isApp
        // true and pk "12" gives false.
        boolean isApp = activityModel != null && TextUtils.isEmpty(activityModel.getPk());
        // A share needs a non-empty media list with a non-null first entry, plus non-empty share
        // text, share URL and title; if any of these is missing, the error toast is shown instead.
        if (activityModel != null && activityModel.getMedias() != null && activityModel.getMedias().size() > 0 && activityModel.getMedias().get(0) != null && !TextUtils.isEmpty(activityModel.getShare_content()) && !TextUtils.isEmpty(activityModel.getShare_url()) && !TextUtils.isEmpty(activityModel.getTitle())) {
            // Targets are matched by identity against the four containers stored in onCreate; for
            // each one, the statistic is reported before the ShareHelper call.
            if (view == wechatContainer) {
                StatisticsManager.getInstance().reportShare(activityModel.getPk(), activityModel.getCate_id(), activityModel.getSource(), "weixin", isApp);
                ShareHelper.shareToWeixinSession(this, activityModel.getTitle(), activityModel.getShare_content(), activityModel.getShare_url(), activityModel.getMedias().get(0).getUrl());
            } else if (view == wechatCircleContainer) {
                StatisticsManager.getInstance().reportShare(activityModel.getPk(), activityModel.getCate_id(), activityModel.getSource(), "weixincircle", isApp);
                ShareHelper.shareToWeixinTimeline(this, activityModel.getTitle(), activityModel.getShare_content(), activityModel.getShare_url(), activityModel.getMedias().get(0).getUrl());
            } else if (view == qqContainer) {
                StatisticsManager.getInstance().reportShare(activityModel.getPk(), activityModel.getCate_id(), activityModel.getSource(), "qq", isApp);
                ShareHelper.shareToQQ(this, activityModel.getTitle(), activityModel.getShare_content(), activityModel.getShare_url(), activityModel.getMedias().get(0).getUrl());
            } else if (view == sinaContainer) {
                StatisticsManager.getInstance().reportShare(activityModel.getPk(), activityModel.getCate_id(), activityModel.getSource(), "weibo", isApp);
                ShareHelper.shareToWeibo(this, activityModel.getTitle(), activityModel.getShare_content(), activityModel.getShare_url(), activityModel.getMedias().get(0).getUrl());
            }
        } else {
            // Also reached when the model is null, because the first condition fails.
            showToast(R.string.share_params_error);
        }
    }

    private ImageView wechatIcon;
    private ImageView wechatCircleIcon;
    private ImageView qqIcon;
    private ImageView sinaIcon;
    private View wechatContainer;
    private View wechatCircleContainer;
    private View qqContainer;
    private View sinaContainer;
    /**
     * Set only in onCreate from the intent extras; it stays null when there were none.
     */
    private ActivityModel activityModel;
}

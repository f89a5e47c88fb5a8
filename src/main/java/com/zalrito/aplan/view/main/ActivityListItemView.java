/*
 * Binds one activity to a list row. A promote-style row hides the cover and title and shows a
 * carousel built from the pinned-activity list. Any other row sizes the cover and posts an image
 * load: a square style gets the screen width minus two margins, and other styles get a fixed or
 * compact height. onFinishInflate finds the child views, so it must run before bindActivity. The
 * carousel's page indicator is driven by the same list the carousel was built from, and a carousel
 * tap opens the activity through MainActivity.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.MediaModel;
import com.zalrito.aplan.view.components.ImageProgressBar;
import com.zalrito.aplan.view.components.autoswitch.AutoSwitchView;
import com.zalrito.aplan.view.components.autoswitch.PageSelectedListener;
import com.zalrito.aplan.view.components.autoswitch.PageShowView;

import java.util.List;

/**
 * 活动列表的一行(layout activity_mainpage)：封面图、加载进度和标题；"promote"占位行显示推荐活动的轮播图。
 */
public class ActivityListItemView extends LinearLayout implements CoverClickCallback,
		PageSelectedListener {

	/**
	 * Used to build the carousel adapter and cast to MainActivity on a carousel tap, so taps only
	 * work when it is a MainActivity; setContext can replace it.
	 */
	Context context;
	ImageProgressBar progressView;
	private boolean compact;
	private List<ActivityModel> pinnedActivities;
	// 轮播图当前所用的推荐列表
	private List<ActivityModel> shownPinned;

	private View promoteView;
	private AutoSwitchView switchView;
	private PageShowView pageView;
	private View coverContent;
	private ImageView coverView;
	private TextView titleView;

	public ActivityListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		promoteView = findViewById(R.id.activity_item_promote);
		switchView = (AutoSwitchView) findViewById(R.id.activity_item_switch);
		pageView = (PageShowView) findViewById(R.id.activity_item_pages);
		coverContent = findViewById(R.id.activity_item_cover_content);
		coverView = (ImageView) findViewById(R.id.activity_item_cover);
		progressView = (ImageProgressBar) findViewById(R.id.activity_item_progress);
		titleView = (TextView) findViewById(R.id.activity_item_title);
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	// 紧凑行(第一个分类)的封面较矮
	public final void setCompact(boolean compact) {
		this.compact = compact;
	}

	public final void setPinnedActivities(List<ActivityModel> activities) {
		this.pinnedActivities = activities;
	}

	public final void bindActivity(ActivityModel activity) {
		String style = activity.getTpl_cell_style();
		// equals is called on the constant, so a null style is not promote and takes the cover
		// path.
		boolean promote = ActivityType.PROMOTE.getValue().equals(style);
		promoteView.setVisibility(promote ? VISIBLE : GONE);
		coverContent.setVisibility(promote ? GONE : VISIBLE);
		titleView.setVisibility(promote || TextUtils.isEmpty(activity.getTitle()) ? GONE : VISIBLE);
		if (promote) {
			// Compared by reference: binding with the same list object again keeps the existing
			// carousel, while a new list object rebuilds it even if its contents are equal. A null
			// pinned list leaves any earlier carousel as it was.
			if (pinnedActivities != null && pinnedActivities != shownPinned) {
				shownPinned = pinnedActivities;
				ActivityCoverAdapter adapter = new ActivityCoverAdapter(context, pinnedActivities);
				adapter.setListener(this);
				switchView.setPageListener(this);
				switchView.setSwitchListener(new ActivityItemAutoSwitchListener(this));
				switchView.setAdapter(adapter);
			}
			// Promote rows return here, so the title text and cover size are not set for them.
			return;
		}
		titleView.setText(activity.getTitle());

		// 方图显示为圆形，边长为屏宽减去两边的边距
		boolean square = ActivityType.SQUARE.getValue().equals(style);
		ViewGroup.LayoutParams params = coverView.getLayoutParams();
		int margin = getResources().getDimensionPixelSize(R.dimen.list_item_square_image_margin);
		// Worked example: on a 1080 px screen with a 30 px margin the square cover is 1080 - 60 =
		// 1020 px tall. If the screen is not wider than both margins together, the row uses the
		// normal height instead.
		if (square && AppConfig.screenWidth > 2 * margin) {
			params.height = AppConfig.screenWidth - 2 * margin;
		} else {
			params.height = getResources().getDimensionPixelSize(compact
					? R.dimen.activity_item_cover_compact_height : R.dimen.activity_item_cover_height);
		}
		coverView.setLayoutParams(params);

		MediaModel media = activity.getCover_media();
		// Cleared first, so a recycled row neither keeps showing the previous activity's picture
		// while the new one loads nor keeps it when there is no URL.
		coverView.setImageDrawable(null);
		if (media != null && !TextUtils.isEmpty(media.getUrl())) {
			// Posted to the view's queue, so the load runs after this bind returns rather than
			// inside it; the square flag goes along with the URL.
			post(new ImageLoadRunnable(this, media.getUrl(), coverView, square));
		}
	}

	// 点击轮播图：与点击列表项一样打开活动
	@Override
	public final void onActivityClick(ActivityModel activity) {
		ActivityItemClickListener.open((MainActivity) context, activity);
	}

	@Override
	public final void onPageSelected(int index) {
		// Uses shownPinned, the list the carousel was built from, so the page count matches the
		// carousel. shownPinned is set only once a promote row has built a carousel.
		pageView.setPageState(index, shownPinned.size());
	}
}

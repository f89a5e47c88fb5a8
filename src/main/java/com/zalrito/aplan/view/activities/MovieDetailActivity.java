/*
 * Shows a movie's details from the "activity_model" extra: title and info fields, a star rating,
 * an optional reserve button, HTML content in a web view, up to three trailer rows and a column of
 * gallery images. Whether the movie is collected comes from a comma-separated id list in
 * RootSettings; loadCollectState reads it into collected before tintIcons draws the like icon.
 * toggleCollect either runs FavoriteAsyncTask, whose outcome comes back through onCollectResult,
 * or sends a signed-out user to LoginActivity. onActivityResult then either retries the toggle or
 * opens the order page. onCollectResult updates collected and the stored list, broadcasts the
 * change and redraws the icons.
 */
package com.zalrito.aplan.view.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.MediaModel;
import com.zalrito.aplan.model.apimodel.TrailerModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.util.BitmapUtils;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.ThreadPoolManager;
import com.zalrito.aplan.view.components.BaseWebViewActivity;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;
import com.zalrito.aplan.view.components.mediaplayer.MediaPlayActivity;
import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.EntryType;
import com.zalrito.aplan.view.user.LoginActivity;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class MovieDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleView;
	private LinearLayout imagesContainer;
	private TextView actorView;
	private TextView movieTypeView;
	private TextView publishTimeView;
	private TextView movieLengthView;
	private TextView scoreView;
	private TextView hotView;
	private RatingBar ratingBar;
	/**
	 * Package-private so the helper listener classes built with this activity can reach it.
	 */
	ActivityDetailWebView contentWebView;
	ActivityModel activityModel;
	TextView reserveButton;
	private RootSettings dataStore;
	/**
	 * True when this movie's pk appears in the stored collect list; tintIcons picks the liked or
	 * like icon from it.
	 */
	private boolean collected = false;
	GlobalLoadingView loadingView;
	/**
	 * Height in pixels of the reserve button, also used as the distance it starts shifted down.
	 */
	private int reserveHeight;
	private View reserveSpace;
	private ScrollView scrollView;
	private ImageView rightImage;
	private View cityNameView;
	private ImageView likeButton;
	/**
	 * Defaults to true. It is only cleared through clearFirstLaunch.
	 */
	boolean firstLaunch = true;

	// 将 firstLaunch 置为 false
	static void clearFirstLaunch(MovieDetailActivity activity) {
		activity.firstLaunch = false;
	}

	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_detail);

		loadingView = (GlobalLoadingView) findViewById(R.id.zakerloading);
		loadingView.showLoading();
		findViewById(R.id.header_city_name_view).setVisibility(View.VISIBLE);
		findViewById(R.id.header_right_city).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.activity_detail_title);
		imagesContainer = (LinearLayout) findViewById(R.id.activity_detail_images_content);
		actorView = (TextView) findViewById(R.id.activity_detail_actor);
		movieTypeView = (TextView) findViewById(R.id.activity_detail_movie_type);
		publishTimeView = (TextView) findViewById(R.id.activity_detail_publish_time);
		movieLengthView = (TextView) findViewById(R.id.activity_detail_movie_length);
		scoreView = (TextView) findViewById(R.id.activity_detail_score_text);
		hotView = (TextView) findViewById(R.id.activity_detail_hot);
		ratingBar = (RatingBar) findViewById(R.id.activity_detail_score_ratingbar);
		// Display-only rating: five stars with a 0.1 step, so a fractional value like 4.2 fills
		// part of a star.
		ratingBar.setNumStars(5);
		ratingBar.setStepSize((float) 0.1);
		ratingBar.setIsIndicator(true);
		contentWebView = (ActivityDetailWebView) findViewById(R.id.activity_detail_content);
		reserveButton = (TextView) findViewById(R.id.activity_reserve_button);
		reserveButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.activity_detail_scrollview);
		scrollView.setOnTouchListener(new MovieDetailTouchListener(this));
		// getDimension returns a float in pixels; the cast truncates it.
		reserveHeight = (int) getResources().getDimension(R.dimen.activity_reserve_btn_height);
		// A zero-duration animation moves the reserve button down by its own height right away, so
		// it starts out of its laid-out place.
		ObjectAnimator.ofFloat(reserveButton, "translationY", new float[]{0.0F, reserveHeight}).setDuration(0).start();
		reserveSpace = findViewById(R.id.activity_reserve_space);
		rightImage = (ImageView) findViewById(R.id.header_right_image);
		cityNameView = findViewById(R.id.header_city_name_view);
		cityNameView.setOnClickListener(new MovieDetailShareClickListener(this));
		likeButton = (ImageView) findViewById(R.id.header_middle_image);
		likeButton.setVisibility(View.VISIBLE);
		findViewById(R.id.header_back).setOnClickListener(
				new MovieDetailBackClickListener(this));
		
		dataStore = RootSettings.getInstance(this);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			activityModel = b
					.getParcelable("activity_model");
		}
		
		if (activityModel != null) {
			// The list title is preferred; the plain title is used only when the list title is
			// empty.
			if (TextUtils.isEmpty(activityModel.getList_title())) {
				titleView.setText(activityModel.getTitle());
			} else {
				titleView.setText(activityModel.getList_title());
			}
			actorView.setText(getString(R.string.activity_detail_movie_actor)
					+ activityModel.getActor());
			movieTypeView
					.setText(getString(R.string.activity_detail_movie_type)
							+ activityModel.getMovie_type());
			publishTimeView
					.setText(getString(R.string.activity_detail_movie_publishtime)
							+ activityModel.getPublish_time());
			movieLengthView
					.setText(getString(R.string.activity_detail_movie_movielength)
							+ activityModel.getMovie_length());
			scoreView.setText(activityModel.getScore());
			if (!TextUtils.isEmpty(activityModel.getHot())) {
				hotView.setVisibility(View.VISIBLE);
				hotView.setText(activityModel.getHot());
			} else {
				hotView.setVisibility(View.GONE);
			}
			// The score string is parsed and halved to fit five stars. For example, "8.4" gives
			// 4.2. A missing, empty or non-numeric score leaves the stars empty.
			try {
				ratingBar
						.setRating(Float.parseFloat(activityModel.getScore()) / 2);
			} catch (NumberFormatException | NullPointerException e) {
			}

			// 如果有订票连接显示订票按钮
			if (!TextUtils.isEmpty(activityModel.getOrder_url())
					&& !TextUtils.isEmpty(activityModel.getOrder_text())) {
				reserveButton.setText(activityModel.getOrder_text());
				reserveButton.setVisibility(View.VISIBLE);
				reserveSpace.setVisibility(View.VISIBLE);
			}

			// With content, the web view loads the bundled HTML page and the loading view is left
			// showing on this path; without content, the web view is removed and loading is hidden
			// here.
			if (!TextUtils.isEmpty(activityModel.getContent())) {
				contentWebView.setWebChromeClient(new MovieDetailChromeClient(this));
				contentWebView.setWebViewClient(new MovieDetailWebViewClient(this));
				contentWebView.setOnLongClickListener(new MovieDetailLongClickListener(this));
				contentWebView.loadUrl("file:///android_asset/html/activity_detail.html");
			} else {
				contentWebView.setVisibility(View.GONE);
				loadingView.hide();
			}
			
			//视频列表
			List<TrailerModel> trailerModels = activityModel.getTrailers();
			// One row appears for each trailer up to three. A single trailer also shows the next
			// icon; two add row 2 and the first divider; three or more add row 3 and the second
			// divider. For example, five trailers still give three rows.
			if (trailerModels != null && trailerModels.size() > 0) {
				findViewById(R.id.activity_detail_video_content).setVisibility(View.VISIBLE);
				findViewById(R.id.activity_detail_video1).setOnClickListener(
						new MovieTrailerFirstClickListener(MovieDetailActivity.this));
				if (trailerModels.size() == 1) {
					TextView v1 = (TextView) findViewById(R.id.activity_detail_video1);
					v1.setGravity(Gravity.LEFT);
					v1.setGravity(Gravity.CENTER_VERTICAL);
					findViewById(R.id.activity_detail_next).setVisibility(View.VISIBLE);
				} else if(trailerModels.size() >= 2){
					findViewById(R.id.activity_detail_divide_line1).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_detail_video2).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_detail_video2).setOnClickListener(
							new MovieTrailerSecondClickListener(MovieDetailActivity.this));
					if (trailerModels.size() >= 3) {
						findViewById(R.id.activity_detail_divide_line2).setVisibility(View.VISIBLE);
						findViewById(R.id.activity_detail_video3).setVisibility(View.VISIBLE);
						findViewById(R.id.activity_detail_video3).setOnClickListener(
								new MovieTrailerThirdClickListener(MovieDetailActivity.this));
					}
				}
			}
			
			//是否有多张图片
			List<MediaModel> mediaModels = activityModel.getGalleries();
			if (mediaModels != null && mediaModels.size() > 0) {
				for (MediaModel mediaModel : mediaModels) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					int margin = getResources().getDimensionPixelSize(
							R.dimen.activity_detail_spacing);
					int marginTop = getResources().getDimensionPixelSize(
							R.dimen.activity_detail_image_margin_top);
					layoutParams.setMargins(margin, marginTop, margin, 0);
					// Each image fills the screen width less both side margins, and its height
					// keeps the source aspect ratio. For example, screenWidth 1080 and margin 30
					// give width 1020; a 600×400 image gives rate 1.7 and height 680.
					layoutParams.width = AppConfig.screenWidth - 2 * margin;
					float rate = 1.0f * layoutParams.width
							/ mediaModel.getW();
					layoutParams.height = (int) (rate * mediaModel.getH());
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setBackgroundResource(R.color.common_image_bg_color);
					// The view is added with its final size before loading starts, so the
					// background color fills the space until the image arrives.
					imagesContainer.addView(imageView);
					ImageLoaderUtils.displayImageWithListener(
							mediaModel.getUrl(), imageView,
							ImageLoaderUtils.buildDisplayOptions(false),
							MovieDetailActivity.this, new MovieDetailCoverLoadingListener(
									this));
				}
			}
		}
		
		// Must run before tintIcons, which chooses the liked or like icon from collected.
		loadCollectState();
		tintIcons();
		likeButton.setOnClickListener(new MovieDetailActionClickListener(this));
	}
	
	/**
	 * Redraws every header icon, tinted with the green color. The like icon follows the current
	 * collected value, so calling this after collected changes refreshes it.
	 */
	private void tintIcons() {
		Drawable locationIcon = getResources().getDrawable(R.drawable.location);
		int tintColor = getResources().getColor(R.color.common_color_green);
		Bitmap bitmap = BitmapUtils
				.tintDrawableToBitmap(locationIcon, Color.red(tintColor),
						Color.green(tintColor), Color.blue(tintColor));
		// 头部返回按钮染色
		Drawable backIcon = getResources().getDrawable(R.drawable.back);
		Bitmap tintedBack = BitmapUtils
				.tintDrawableToBitmap(backIcon, Color.red(tintColor),
						Color.green(tintColor), Color.blue(tintColor));
		ImageView backImage = (ImageView) findViewById(R.id.header_left_image);
		backImage.setImageBitmap(tintedBack);

		Drawable nextIcon = getResources().getDrawable(R.drawable.next);
		Bitmap tintedNext = BitmapUtils.tintDrawableToBitmap(nextIcon, Color.red(tintColor),
				Color.green(tintColor), Color.blue(tintColor));
		ImageView nextImage = (ImageView) findViewById(R.id.activity_detail_next);
		nextImage.setImageBitmap(tintedNext);
		
		Drawable shareIcon = getResources().getDrawable(R.drawable.share);
		Bitmap tintedShare = BitmapUtils.tintDrawableToBitmap(shareIcon,
				Color.red(tintColor), Color.green(tintColor),
				Color.blue(tintColor));
		rightImage.setImageBitmap(tintedShare);

		Drawable likeIcon = collected ? getResources().getDrawable(R.drawable.liked) : getResources().getDrawable(R.drawable.like);
		Bitmap tintedLike = BitmapUtils.tintDrawableToBitmap(likeIcon,
				Color.red(tintColor), Color.green(tintColor),
				Color.blue(tintColor));
		likeButton.setImageBitmap(tintedLike);
	}
	
	@Override
	public void onClick(View v) {
		// The order is reported before the login check. A signed-out user goes to LoginActivity
		// with login type WEBVIEW, and the page is opened later by onActivityResult on RESULT_OK.
		if (v == reserveButton) {
			StatisticsManager.getInstance().reportOrder(activityModel.getPk(),
					activityModel.getCate_id(),
					activityModel.getCategory_name(),
					activityModel.getSource());
			if (AccountService.getInstance(MovieDetailActivity.this).isLoggedIn()) {
				//如果已经登录，直接打开预定页面
				openOrderUrl();
			} else {
				Intent intent = new Intent(MovieDetailActivity.this, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("login_type", EntryType.WEBVIEW.getValue());
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				overridePendingTransition();
			}
		}
	}
	
	/**
	 * When signed in, the button is disabled until onCollectResult re-enables it, and the icon is
	 * swapped at once to the expected new state. The task is run with false to remove a collected
	 * movie and with true to add one; only adding is reported to statistics. When signed out,
	 * MovieDetailCollectRunnable is queued on the thread pool and the login screen opens with
	 * request code 4352.
	 */
	final void toggleCollect() {
		//染色
		int tintColor = getResources().getColor(R.color.common_color_green);
		Drawable likeIcon = getResources().getDrawable(R.drawable.liked);
		if(AccountService.getInstance(MovieDetailActivity.this).isLoggedIn()){
			likeButton.setEnabled(false);
			if (collected) {
				likeIcon = getResources().getDrawable(R.drawable.like);
				new FavoriteAsyncTask(MovieDetailActivity.this, false)
				.execute(activityModel.getPk());
			} else {
				StatisticsManager.getInstance().reportCollect(activityModel.getCategory_name(), false);
				new FavoriteAsyncTask(MovieDetailActivity.this, true)
				.execute(activityModel.getPk());
			}
			Bitmap tintedLike = BitmapUtils.tintDrawableToBitmap(likeIcon,
					Color.red(tintColor), Color.green(tintColor),
					Color.blue(tintColor));
			likeButton.setImageBitmap(tintedLike);
		} else{
			ThreadPoolManager.getInstance().execute(new MovieDetailCollectRunnable(this));
			Intent intent=new Intent(MovieDetailActivity.this, LoginActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("login_type", EntryType.COLLECT.getValue());
			intent.putExtras(bundle);
			startActivityForResult(intent,4352);
			overridePendingTransition();
		}
	}

	private void openOrderUrl() {
		Intent intent = new Intent();
		intent.setClass(MovieDetailActivity.this, BaseWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("webview_url",
				activityModel.getOrder_url());
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch uses resultCode alone: 4352 runs toggleCollect again, and RESULT_OK opens the
		// order page.
		if (4352 == resultCode) {
			toggleCollect();
		} else if (resultCode == RESULT_OK) {
			openOrderUrl();
		}
	}
	
	@Override
	public void onDestroy() {
		// The read is reported when the screen is destroyed, using the model's pk, category and
		// source.
		StatisticsManager.getInstance().reportRead(activityModel.getPk(), activityModel.getCate_id(), 
				activityModel.getCategory_name(), activityModel.getSource());
		super.onDestroy();
	}
	
	/**
	 * Success while adding appends the pk to the stored list, so "12,34" becomes "12,34,56" for pk
	 * "56", or just "56" when the list is empty. Success while removing drops the pk. A failure
	 * with a message shows it. The final tintIcons redraws from collected, so after a failure the
	 * icon set by toggleCollect is replaced by the unchanged state.
	 */
	final void onCollectResult(WebServiceResult wsResult, boolean isCollect) {
		likeButton.setEnabled(true);
		String collectMovies = dataStore.getCollectedActivity();
		if (wsResult.isOk() && isCollect) {
			collected = true;
			sendCollectBroadcast();
			if(TextUtils.isEmpty(collectMovies)){
				collectMovies = activityModel.getPk();
			}else{
				collectMovies = collectMovies + "," + activityModel.getPk();
			}
			dataStore.setCollectedActivity(collectMovies);
			showToast(getString(R.string.colloct_list_add_success));
		} else if (wsResult.isOk() && !isCollect) {
			collected = false;
			sendCollectBroadcast();
			dataStore.removeCollectedActivity(activityModel.getPk());
			showToast(getString(R.string.colloct_list_cancle_success));
		} else if (!TextUtils.isEmpty(wsResult.getMessage())) {
			showToast(wsResult.getMessage());
		}
		
		tintIcons();
	}
	
	/**
	 * A local broadcast stays inside the app process; it carries the model and the new collected
	 * value.
	 */
	private void sendCollectBroadcast() {
		Intent intent = new Intent();
		intent.setAction("UPDATE_COLLECT_ACTION");
		Bundle bundle = new Bundle();
		bundle.putSerializable("activity_model", activityModel);
		bundle.putBoolean("IS_COLLECTED", collected);
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	/**
	 * Tokens are compared whole against the pk, so pk "34" does not match a stored "345".
	 * collected keeps its previous value when nothing matches.
	 */
	private void loadCollectState() {
		String collectMovieId = dataStore.getCollectedActivity();
		if (TextUtils.isEmpty(collectMovieId)) {
			collected = false;
		}
				
		String[] moviesIds = collectMovieId.split(",");
		for (int i = 0; i < moviesIds.length; i++) {
			if (!TextUtils.isEmpty(activityModel.getPk())
					&& activityModel.getPk().equals(moviesIds[i])) {
				collected = true;
			}
		}
	}

	// 播放预告片，非wifi网络下先弹出确认框
	static void playTrailer(MovieDetailActivity activity, String videoUrl, String posterUrl) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, MediaPlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("webview_url", videoUrl);
			bundle.putString("MEDIA_NAME", activity.activityModel.getTitle());
			bundle.putString("POSTER", posterUrl);
			intent.putExtras(bundle);
			// The intent is built before the Wi-Fi check so MovieDetailOpenIntentListener can
			// receive it; with no network at all, only the error toast is shown.
			if (!NetworkUtils.isWifiConnected(activity)) {
				activity.showConfirmDialog(activity.getString(R.string.wifi_notice),
						new MovieDetailOpenIntentListener(activity, intent));
			} else {
				activity.startActivity(intent);
				activity.overridePendingTransition();
			}
		} else {
			activity.showToast(R.string.net_error);
		}
	}

	/**
	 * Keeps the paint's link color and turns off underlining, so spans of this type draw as
	 * uncolored-underline links.
	 */
	public static class NoUnderlineSpan extends UnderlineSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}
}

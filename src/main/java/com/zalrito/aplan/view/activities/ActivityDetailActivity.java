/*
 * Shows the detail screen for one activity passed in the intent's "activity_model" extra: onCreate
 * fills the header, text rows, images, trailer rows and an HTML body from that model, then loads
 * the collected state and tints the icons. Booking and map clicks go through onClick, while like,
 * share, phone, trailer and back clicks go to small listener classes that call back into this
 * activity. Booking and collecting both need a login, which goes through LoginActivity and returns
 * through onActivityResult. The collected flag is the shared state. loadCollectState seeds it from
 * a comma-separated id list in RootSettings, and toggleCollect starts a FavoriteAsyncTask.
 * onCollectResult then updates the flag, the stored list and a local broadcast before refreshIcons
 * redraws the like icon.
 */
package com.zalrito.aplan.view.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.service.statistics.StatEvent;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.ContactModel;
import com.zalrito.aplan.model.apimodel.MediaModel;
import com.zalrito.aplan.model.apimodel.TrailerModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.network.WebServiceResult;
import com.zalrito.aplan.util.BitmapUtils;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.ThreadPoolManager;
import com.zalrito.aplan.view.components.BaseWebViewActivity;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.EntryType;
import com.zalrito.aplan.view.user.LoginActivity;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetailActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Read from the "activity_model" extra and stays null when the intent has no extras. In that
	 * case the two model blocks in onCreate are skipped. It is package-private, so other classes
	 * in this package can read it.
	 */
	ActivityModel activityModel;
	
	private ImageView topImage;
	
	private TextView titleView;
	
	private LinearLayout imagesContainer;
	
	private TextView timeView;
	
	private TextView categoryView;
	
	private TextView priceView;
	
	private TextView distanceView;
	
	private TextView addressView;
	
	private ImageView locationIcon;
	
	private View cityNameView;
	
	private View locationContent;
	
	ActivityDetailWebView contentWebView;
	
	private ScrollView scrollView;
	
	/**
	 * Reserve button height in pixels, used in onCreate to push the button below its laid-out
	 * position.
	 */
	private int reserveBtnHeight;
	
	TextView reserveButton;
	
	private View reserveSpace;
	
	private View telContent;
	
	private TextView telView;
	
	private ImageView shareIcon;
	
	GlobalLoadingView loadingView;
	
	private ImageView likeIcon;
	
	private TextView hotView;
	
	/**
	 * Starts true and only becomes false through clearFirstLaunch.
	 */
	boolean firstLaunch = true;
	
	/**
	 * Static so that other classes in this package can clear the flag on a given instance.
	 */
	static void clearFirstLaunch(ActivityDetailActivity activity) {
		activity.firstLaunch = false;
	}
	
	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detail);
		
		// The loading view is shown at once. onCreate itself hides it only when the model has no
		// content to load into the web view.
		loadingView = (GlobalLoadingView)findViewById(R.id.zakerloading);
		loadingView.showLoading();
		
		findViewById(R.id.header_city_name_view).setVisibility(View.VISIBLE);
		findViewById(R.id.header_right_city).setVisibility(View.GONE);
		
		topImage = (ImageView)findViewById(R.id.activity_detail_top_image_0);
		titleView = (TextView)findViewById(R.id.activity_detail_title);
		imagesContainer = (LinearLayout)findViewById(R.id.activity_detail_images_content);
		timeView = (TextView)findViewById(R.id.activity_detail_time);
		categoryView = (TextView)findViewById(R.id.activity_detail_category);
		hotView = (TextView)findViewById(R.id.activity_detail_hot);
		priceView = (TextView)findViewById(R.id.activity_detail_price);
		distanceView = (TextView)findViewById(R.id.activity_detail_distance);
		addressView = (TextView)findViewById(R.id.activity_detail_address);
		locationIcon = (ImageView)findViewById(R.id.activity_detail_location);
		locationContent = findViewById(R.id.activity_detail_location_content);
		contentWebView = (ActivityDetailWebView)findViewById(R.id.activity_detail_content);
		reserveButton = (TextView)findViewById(R.id.activity_reserve_button);
		reserveButton.setOnClickListener(this);
		scrollView = (ScrollView)findViewById(R.id.activity_detail_scrollview);
		scrollView.setOnTouchListener(new ActivityDetailTouchListener(this));
		reserveBtnHeight = (int) getResources().getDimension(R.dimen.activity_reserve_btn_height);
		// A zero-length animation moves the button down by its own height, so it starts hidden.
		// reserveBtnHeight must already be read when this runs.
		ObjectAnimator.ofFloat(reserveButton, "translationY", new float[]{0f, reserveBtnHeight}).setDuration(0L).start();
		reserveSpace = findViewById(R.id.activity_reserve_space);
		telView = (TextView)findViewById(R.id.activity_detail_tel);
		shareIcon = (ImageView)findViewById(R.id.header_right_image);
		cityNameView = findViewById(R.id.header_city_name_view);
		// The header city-name view gets the share listener, while the share image only gets a
		// tinted bitmap in refreshIcons.
		cityNameView.setOnClickListener(new ActivityDetailShareClickListener(ActivityDetailActivity.this));
		likeIcon = (ImageView)findViewById(R.id.header_middle_image);
		likeIcon.setVisibility(View.VISIBLE);
		locationContent.setOnClickListener(this);
		findViewById(R.id.header_back).setOnClickListener(new ActivityDetailBackClickListener(ActivityDetailActivity.this));
		collectStore = RootSettings.getInstance(ActivityDetailActivity.this);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			activityModel = extras.getParcelable("activity_model");
		}
		
		
		if(activityModel != null){
			// The list title is preferred, and the full title is the fallback when the list title
			// is empty.
			if(TextUtils.isEmpty(activityModel.getList_title())){
				titleView.setText(activityModel.getTitle());
			}else{
				titleView.setText(activityModel.getList_title());
			}
			
			String timeDetail = activityModel.getTime_detail_str();
			if(!TextUtils.isEmpty(timeDetail)){
				// Keeps only the text after the first year marker; for example, if the marker is
				// found at index 4, substring(5) is kept. Exactly one character past the match is
				// skipped. If there is no marker, the whole string is used.
				int index = timeDetail.indexOf(ActivityDetailActivity.this.getString(R.string.common_year));
				if(index != -1){
					timeDetail = timeDetail.substring(index + 1);
				}
			}
			timeView.setText(timeDetail);
			
			categoryView.setText(activityModel.getCategory_name());
			if(!TextUtils.isEmpty(activityModel.getHot())){
				hotView.setVisibility(View.VISIBLE);
				hotView.setText(activityModel.getHot());
			}else{
				hotView.setVisibility(View.GONE);
			}
			
			
			// A null or whitespace-only price hides the price text, its row and its bottom line.
			if(activityModel.getPrice() != null && !TextUtils.isEmpty(activityModel.getPrice().trim())){
				priceView.setText(activityModel.getPrice());
			}else{
				priceView.setVisibility(View.GONE);
				findViewById(R.id.activity_detail_price_content).setVisibility(View.GONE);
				findViewById(R.id.activity_detail_price_bottom_line).setVisibility(View.GONE);
			}
			
			// The button is shown only when both an order URL and an order text exist. An expired
			// activity keeps the text but loses its click listener and gets disabled colors.
			if(!TextUtils.isEmpty(activityModel.getOrder_url()) && !TextUtils.isEmpty(activityModel.getOrder_text())){
				if(activityModel.isExpire()){
					reserveButton.setOnClickListener(null);
					reserveButton.setBackgroundResource(R.color.activity_reserve_font_disable_color);
					reserveButton.setTextColor(getResources().getColor(R.color.common_color_green));
				}
				reserveButton.setText(activityModel.getOrder_text());
				reserveButton.setVisibility(View.VISIBLE);
				reserveSpace.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(activityModel.getDistance())){
				distanceView.setText(ActivityDetailActivity.this.getString(R.string.activity_detail_distance_null));
			}else{
				// The localized distance prefix is followed by the raw distance string. An empty
				// distance shows a separate placeholder string instead.
				StringBuilder sb = new StringBuilder(ActivityDetailActivity.this.getString(R.string.activity_detail_distance));
				sb.append(activityModel.getDistance());
				
				distanceView.setText(sb.toString());
			}
			if(!TextUtils.isEmpty(activityModel.getAddress())){
				addressView.setText(activityModel.getAddress());
			}
			
			// Only the first contact is shown, and the phone row stays hidden when the list is
			// null or empty.
			if(activityModel.getContacts() != null && activityModel.getContacts().size() > 0){
				ContactModel contactModel = activityModel.getContacts().get(0);
				telView.setText(contactModel.getTel_text());
				
				NoUnderlineSpan span = new NoUnderlineSpan(ActivityDetailActivity.this);
				// The span is applied only when the TextView holds a Spannable, and it covers the
				// whole text.
				if(telView.getText() instanceof Spannable) {
					Spannable str = (Spannable) telView.getText();
                    str.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
				telContent = findViewById(R.id.activity_detail_tel_content);
				telContent.setVisibility(View.VISIBLE);
				telView.setOnClickListener(new ActivityTelClickListener(ActivityDetailActivity.this));
				telContent.setOnLongClickListener(new ActivityContactLongClickListener(ActivityDetailActivity.this));
				findViewById(R.id.activity_detail_tel_top_line).setVisibility(View.VISIBLE);
			}
			
			//webview
			if(!TextUtils.isEmpty(activityModel.getContent())){
				contentWebView.setWebChromeClient(new ActivityDetailChromeClient(ActivityDetailActivity.this));
				contentWebView.setWebViewClient(new ActivityDetailWebViewClient(ActivityDetailActivity.this));
				contentWebView.setOnLongClickListener(new ActivityDetailLongClickListener(ActivityDetailActivity.this));
				contentWebView.loadUrl("file:///android_asset/html/activity_detail.html");
			}else{
				contentWebView.setVisibility(View.GONE);
				loadingView.hide();
			}
		}
		
		if(activityModel != null){
			//top image
			List<MediaModel> medias = activityModel.getMedias();
			if(medias != null && medias.size() > 0){
				// The top image spans the full screen width, and its height follows the first
				// media's aspect ratio. For example, with a 1080 screen and 540x300 media, the
				// ratio is 2 and the height is 600.
				ViewGroup.LayoutParams topImageParams = topImage.getLayoutParams();
				topImageParams.width = AppConfig.screenWidth;
				float ratio = ((float)topImageParams.width)/(medias.get(0).getW());
				topImageParams.height = (int)(medias.get(0).getH() * ratio);
				topImage.setLayoutParams(topImageParams);
				topImage.setBackgroundResource(R.color.common_image_bg_color);
				
				String url = medias.get(0).getUrl();
				loadImage(url, topImage);
				
				// remaining images are stacked below the top image
				if(medias.size() > 1){
					// Each extra image is created in code: its width is the screen width minus two
					// spacings and its height keeps the media ratio. For example, a 1080 screen
					// with spacing 30 gives width 1020, and 510x340 media then gives height 680.
					for(int i = 1; i < medias.size(); i++){
						MediaModel mediaModel = medias.get(i);
						ImageView imageView = new ImageView(ActivityDetailActivity.this);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						int spacing = getResources().getDimensionPixelSize(R.dimen.activity_detail_spacing);
						param.setMargins(0, getResources().getDimensionPixelSize(R.dimen.activity_detail_image_margin_top), 0, 0);
						param.width = AppConfig.screenWidth - 2 * spacing;
						float w = mediaModel.getW();
						float h = mediaModel.getH();
						param.height = (int)(param.width * 1.0f/w * h);
						imageView.setLayoutParams(param);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setBackgroundResource(R.color.common_image_bg_color);
						imagesContainer.addView(imageView);
						loadImage(mediaModel.getUrl(), imageView);
					}
				}
			}
			//视频
			List<TrailerModel> trailers = activityModel.getTrailers();
			// Up to three trailer rows exist in the layout, and the first is always wired. Rows
			// two and three appear only when the list has at least two or three entries. A single
			// trailer shows the next arrow instead, and entries past the third get no row.
			if(trailers != null && trailers.size() > 0){
				findViewById(R.id.activity_detail_video_content).setVisibility(View.VISIBLE);
				findViewById(R.id.activity_detail_video1).setOnClickListener(new ActivityTrailerFirstClickListener(ActivityDetailActivity.this));
				if(trailers.size() == 1){
					TextView tv = (TextView)findViewById(R.id.activity_detail_video1);
					tv.setGravity(Gravity.LEFT);
					
					tv.setGravity(Gravity.CENTER_VERTICAL);
					
					findViewById(R.id.activity_detail_next).setVisibility(View.VISIBLE);
				}else if(trailers.size() >= 2){
					findViewById(R.id.activity_detail_divide_line1).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_detail_video2).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_detail_video2).setOnClickListener(new ActivityTrailerSecondClickListener(ActivityDetailActivity.this));
					if(trailers.size() >= 3){
						findViewById(R.id.activity_detail_divide_line2).setVisibility(View.VISIBLE);
						findViewById(R.id.activity_detail_video3).setVisibility(View.VISIBLE);
						findViewById(R.id.activity_detail_video3).setOnClickListener(new ActivityTrailerThirdClickListener(ActivityDetailActivity.this));
					}
				}
			}
		}
		// Must run before refreshIcons, which picks the liked or like drawable from the collected
		// flag.
		loadCollectState();
		refreshIcons();
		
		likeIcon.setOnClickListener(new ActivityDetailActionClickListener(this));
	}
	
	/**
	 * Tints five header and row icons with the RGB parts of the common green. Only the like icon
	 * depends on state, so onCollectResult calls this again to redraw it.
	 */
	private void refreshIcons() {
		//icon
		Drawable locationDrawable = getResources().getDrawable(R.drawable.location);
		int greenColor = getResources().getColor(R.color.common_color_green);
		Bitmap bitmap = BitmapUtils.tintDrawableToBitmap(
				locationDrawable, Color.red(greenColor), Color.green(greenColor), Color.blue(greenColor));
		
		locationIcon.setImageBitmap(bitmap);
		
		Drawable telDrawable = getResources().getDrawable(R.drawable.phone);
		Bitmap phoneBitmap = BitmapUtils.tintDrawableToBitmap(
				telDrawable, Color.red(greenColor), Color.green(greenColor), Color.blue(greenColor));
		
		//update icons
		ImageView phoneIcon = (ImageView)findViewById(R.id.activity_detail_phone);
		phoneIcon.setImageBitmap(phoneBitmap);
		
		Drawable backDrawable = getResources().getDrawable(R.drawable.back);
		Bitmap back = BitmapUtils.tintDrawableToBitmap(
				backDrawable, Color.red(greenColor), Color.green(greenColor), Color.blue(greenColor));
		ImageView backIcon = (ImageView)findViewById(R.id.header_left_image);
		backIcon.setImageBitmap(back);
		
		Drawable shareDrawable = getResources().getDrawable(R.drawable.share);
		Bitmap share = BitmapUtils.tintDrawableToBitmap(
				shareDrawable, Color.red(greenColor), Color.green(greenColor), Color.blue(greenColor));
		shareIcon.setImageBitmap(share);
		
		Drawable likeDrawable = collected ? getResources().getDrawable(R.drawable.liked) : getResources().getDrawable(R.drawable.like);
		
		Bitmap like = BitmapUtils.tintDrawableToBitmap(
				likeDrawable, Color.red(greenColor), Color.green(greenColor), Color.blue(greenColor));
		likeIcon.setImageBitmap(like);
	}
	
	private void loadImage(String url, ImageView imageView) {
		// Every image, top or stacked, goes through the same display options and a cover loading
		// listener bound to this activity.
		ImageLoaderUtils.displayImageWithListener(url, imageView, ImageLoaderUtils.buildDisplayOptions(false),
				ActivityDetailActivity.this, new ActivityDetailCoverLoadingListener(ActivityDetailActivity.this));
	}
	
	@Override
	public void onClick(View v) {
		if(v == reserveButton){//立即预订
			
			// The order is reported before the login check, so it is counted even when the user is
			// then sent to log in.
			StatisticsManager.getInstance().reportOrder(activityModel.getPk(), activityModel.getCate_id(), 
					activityModel.getCategory_name(), activityModel.getSource());
			
			AccountService accountService = AccountService.getInstance(this); 
			boolean isLoggedIn = accountService.isLoggedIn();
			
			if(isLoggedIn) {
				openOrderUrl();
			} else {
				// The login screen opens with request code 0 and WEBVIEW entry type. A RESULT_OK
				// coming back makes onActivityResult open the order page.
				Intent intent = new Intent(this, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("login_type", EntryType.WEBVIEW.getValue());
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);	
				overridePendingTransition();
			}
			
		}else if(v == locationContent){//查看地图
			// The whole model is handed to MapLocationActivity under the same "activity_model" key
			// this screen reads.
			StatisticsManager.getInstance().reportEvent(StatEvent.ActivityMap, null);
			Intent intent = new Intent();
			intent.setClass(ActivityDetailActivity.this, MapLocationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("activity_model", activityModel);
					
			intent.putExtras(bundle);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition();
		}
	}
	
	/**
	 * When logged in, the like icon is disabled until onCollectResult re-enables it. The icon
	 * already shows the target state: liked when adding, like when removing. The task gets the
	 * model's pk, with true meaning add and false meaning remove. When logged out, a collect
	 * runnable runs on the thread pool and the login screen opens with request code 4352.
	 */
	final void toggleCollect() {
		int greenColor = getResources().getColor(R.color.common_color_green);
		Drawable likeDrawable = getResources().getDrawable(R.drawable.liked);
		
		AccountService accountService = AccountService.getInstance(this); 
		boolean isLoggedIn = accountService.isLoggedIn();
		if(isLoggedIn) {
			likeIcon.setEnabled(false);
			
			if(this.collected) {
				likeDrawable = getResources().getDrawable(R.drawable.like);
				new FavoriteAsyncTask(ActivityDetailActivity.this, false).execute(new String[]{activityModel.getPk()});
			} else {
				StatisticsManager.getInstance().reportCollect(activityModel.getCategory_name(), false);
				new FavoriteAsyncTask(ActivityDetailActivity.this, true).execute(new String[]{activityModel.getPk()});
			}
			
			Bitmap like = BitmapUtils.tintDrawableToBitmap(
					likeDrawable, Color.red(greenColor), Color.green(greenColor), Color.blue(greenColor));
			likeIcon.setImageBitmap(like);
			
		} else {
			ThreadPoolManager.getInstance().execute(new ActivityDetailCollectRunnable(ActivityDetailActivity.this));
			Intent intent = new Intent(this, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("login_type", EntryType.COLLECT.getValue());
			intent.putExtras(bundle);
			startActivityForResult(intent, 4352);
			overridePendingTransition();
		}
	}
	
	private void openOrderUrl() {
		// Opens the model's order URL in BaseWebViewActivity without a network check, unlike
		// openWebPage.
		Intent intent = new Intent();
		intent.setClass(ActivityDetailActivity.this, BaseWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("webview_url", activityModel.getOrder_url());
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code only: a result of 4352 runs toggleCollect again, and any
		// RESULT_OK opens the order page.
		if(4352 == resultCode) {
			toggleCollect();
		} else if (resultCode == Activity.RESULT_OK){
			openOrderUrl();
		}
		
	}
	
	@Override
	public void onDestroy() {
		// Reports the read statistics with the same four model fields as the order report, then
		// cancels any pending load into the top image.
		StatisticsManager.getInstance().reportRead(activityModel.getPk(),
				activityModel.getCate_id(), activityModel.getCategory_name(), activityModel.getSource());
		ImageLoaderUtils.cancelDisplay(topImage);
		super.onDestroy();
	}
	
	private RootSettings collectStore;
	/**
	 * Re-enables the like icon. On a successful add, the pk is appended to the stored list:
	 * "a1,b2" plus "c3" gives "a1,b2,c3", and an empty list gives just "c3". On a successful
	 * remove, the pk is dropped from the list. On failure, any server message is shown.
	 * refreshIcons then redraws the icon from the real flag, which undoes the icon toggleCollect
	 * set ahead of time when the call fails.
	 */
	final void onCollectResult(WebServiceResult result, boolean isCollect) {
		likeIcon.setEnabled(true);
		final String collectedActs = RootSettings.getCollectedActivity();

		if(result.isOk() && isCollect) {
			this.collected = true;
			this.sendCollectBroadcast();
			
			String collectedActivity = TextUtils.isEmpty(collectedActs) ? activityModel.getPk() : collectedActs + ","
					+ activityModel.getPk();
			RootSettings.setCollectedActivity(collectedActivity);
			this.showToast(getString(R.string.colloct_list_add_success));
		} else if(result.isOk() && !isCollect) {
			this.collected = false;
			this.sendCollectBroadcast();
			
			RootSettings.removeCollectedActivity(activityModel.getPk());
			this.showToast(getString(R.string.colloct_list_cancle_success));
		} else if(!TextUtils.isEmpty(result.getMessage())) {
			this.showToast(result.getMessage());
		}
		this.refreshIcons();
	}

	private void sendCollectBroadcast() {
		Intent intent = new Intent();
		// Sent through LocalBroadcastManager, so only receivers in this app process get the action
		// together with the model and the new flag.
		intent.setAction("UPDATE_COLLECT_ACTION");

		Bundle bundle = new Bundle();
		bundle.putSerializable("activity_model", this.activityModel);
		bundle.putBoolean("IS_COLLECTED", this.collected);
				
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	/**
	 * The flag becomes true only when the pk exactly equals one comma-separated entry; for
	 * example, "a1,c3" with pk "c3" gives true. A missing pk never sets it, and no match leaves
	 * the field's initial false.
	 */
	private void loadCollectState() {
		final String collectedIds = RootSettings.getCollectedActivity();
		
		if(TextUtils.isEmpty(collectedIds)) {
			this.collected = false;
		}
		
		String[] activies = collectedIds.split(",");
		for(int i=0; i<activies.length; i++) {
			if(!TextUtils.isEmpty(activityModel.getPk()) && activityModel.getPk().equals(activies[i])) {
				this.collected = true;
			}
		}
	}
	
	private boolean collected = false;
	
	static void openWebPage(ActivityDetailActivity activity, String url) {
		// With no network, the page is not opened and a network error toast is shown instead.
		if(NetworkUtils.isNetworkAvailable(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, BaseWebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("webview_url", url);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition();
		} else {
			activity.showToast(R.string.net_error);
		}
	}

	/**
	 * Draws spanned text in the paint's link color with the underline turned off, so the phone
	 * number looks like a link without an underline.
	 */
	public static class NoUnderlineSpan extends UnderlineSpan {
		final ActivityDetailActivity activity;

		public NoUnderlineSpan(ActivityDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}
}

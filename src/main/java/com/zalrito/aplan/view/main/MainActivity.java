/*
 * Home screen. onCreate starts the refresh spin, then either starts location (when no city is
 * saved) or loads the categories at once. onCategoryListLoaded stops the spin and either builds
 * one pager page per category or shows a network error. If coordinates were saved but no city yet,
 * it also looks the city up by those coordinates, and onCityListLoaded shows the result. Returning
 * from the city list with result code 2 reloads the categories. Back presses are counted in a
 * volatile field that a reset thread clears.
 */
package com.zalrito.aplan.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.CityListResult;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.util.LocationOptionFactory;
import com.zalrito.aplan.view.city.CityActivity;
import com.zalrito.aplan.view.city.CityInfoTask;
import com.zalrito.aplan.view.city.CityListCallback;
import com.zalrito.aplan.view.city.CityTaskType;

import java.util.Timer;

/**
 * 首页：城市、用户中心和刷新按钮，下面是分类tab和每个分类的活动列表。
 * Without a saved city it locates first; LocationRetryTask then loads the categories, and the
 * city found from the fix is saved and shown.
 */
public class MainActivity extends BaseActivity implements CityListCallback {

	// 城市列表的请求码
	private static final int REQUEST_CITY = 1;
	// 定位多久后停止并加载分类
	private static final long LOCATION_WAIT_MS = 3000L;

	RootSettings settings;
	LocationClient locationClient;
	RefreshHeaderView refreshHeader;
	// 按返回键的次数，BackPressResetThread在1.5秒后清零
	volatile int backPressCount = 0;
	private BackPressResetThread backCountReset;

	private TextView cityView;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isNeedSwipBack = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// RootSettings.getInstance runs here, before the static RootSettings getters below are
		// read.
		settings = RootSettings.getInstance(this);
		StatisticsManager.getInstance().reportUsubIfDue();

		View root = findViewById(R.id.main_root);
		// Runs later on the UI queue, not during onCreate.
		root.post(new ViewSizeRecorder(this, root));

		cityView = (TextView) findViewById(R.id.header_right_city);
		cityView.setText(RootSettings.getWeatherCity());
		cityView.setOnClickListener(new CityButtonListener(this));
		findViewById(R.id.header_user).setOnClickListener(new UserCenterClickListener(this));
		refreshHeader = (RefreshHeaderView) findViewById(R.id.header_refresh);
		refreshHeader.setOnClickListener(new MainRefreshClickListener(this));

		tabs = (PagerSlidingTabStrip) findViewById(R.id.main_tabs);
		pager = (ViewPager) findViewById(R.id.main_pager);

		// The spin is cleared only in onCategoryListLoaded.
		refreshHeader.startRefresh();
		if (TextUtils.isEmpty(RootSettings.getCity())) {
			// On this path the categories load only when LocationRetryTask fires, LOCATION_WAIT_MS
			// after location starts.
			startLocation();
		} else {
			new CategoryLoadTask(this, this).execute();
		}
	}

	// 打开城市列表
	final void openCityList() {
		startActivityForResult(new Intent(this, CityActivity.class), REQUEST_CITY);
		overridePendingTransition();
	}

	// 开始定位，LocationRetryTask到时停止定位并加载分类
	final void startLocation() {
		// Each call makes a new client; onDestroy stops only the one stored last.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocationReceiver(this, locationClient));
		locationClient.setLocOption(LocationOptionFactory.createDefaultLocationOption());
		locationClient.start();
		// Each call starts a new Timer, and its task fires once after 3000 ms whether or not a fix
		// has arrived.
		new Timer().schedule(new LocationRetryTask(this), LOCATION_WAIT_MS);
	}

	/**
	 * Runs on the UI thread with the categories of the current city: one tab per category.
	 */
	final void onCategoryListLoaded(AppGetCategoryListResult result) {
		refreshHeader.stopRefresh();
		// A result that is not normal and an empty category list both take the error branch, which
		// leaves any earlier pager adapter in place.
		if (result.isNormal() && result.getCategories().size() > 0) {
			pager.setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager(),
					result.getCategories()));
			tabs.setViewPager(pager);
		} else {
			showToast(R.string.net_error);
		}
		// Refreshed whatever the load's outcome.
		cityView.setText(RootSettings.getWeatherCity());
		// 有定位坐标而没有城市时，按坐标查找所在城市
		if (TextUtils.isEmpty(RootSettings.getCity()) && !TextUtils.isEmpty(RootSettings.getLat())) {
			// Only lat is checked for emptiness; both the lat and lng strings are then parsed as
			// doubles.
			CityInfoTask task = new CityInfoTask(CityTaskType.FIND_CITY_INFO_TASK,
					Double.parseDouble(RootSettings.getLat()), Double.parseDouble(RootSettings.getLng()));
			task.setCallback(this);
			task.execute();
		}
	}

	// CityInfoTask已保存定位到的城市
	@Override
	public void onCityListLoaded(CityListResult result) {
		cityView.setText(RootSettings.getWeatherCity());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2: 城市已切换，重新加载分类
		if (requestCode == REQUEST_CITY && resultCode == 2) {
			cityView.setText(RootSettings.getWeatherCity());
			refreshHeader.startRefresh();
			// The reload uses the constructor with the extra byte argument, not the two-argument
			// form used at startup.
			new CategoryLoadTask(this, this, (byte) 0).execute();
		}
	}

	// 1.5秒内按两次返回键退出
	@Override
	public void onBackPressed() {
		// Example: the first press makes the count 1, shows the tip and starts a reset thread. A
		// second press before the reset makes it 2 and finishes the activity.
		backPressCount++;
		if (backPressCount >= 2) {
			finish();
			return;
		}
		showToast(R.string.main_exit_tip);
		// A new reset thread starts only when none is running, so repeated single presses do not
		// stack resets.
		if (backCountReset == null || !backCountReset.isRunning()) {
			backCountReset = new BackPressResetThread(this);
			backCountReset.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StatisticsManager.getInstance().reportAppStay();
		if (locationClient != null) {
			// Stops the client only if startLocation ran at some point.
			locationClient.stop();
		}
	}
}

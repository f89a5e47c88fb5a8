/*
 * User center with a head area (nickname and avatar) and a grid of feature tiles. Collect, orders,
 * messages and addresses need a login; without one they open the login screen. User info comes
 * from the "user_model" extra; otherwise, when logged in, a UserInfoLoadTask is started, and
 * setUserInfo stores a model and rebinds the head. A local receiver for the user-info and
 * new-message actions is registered in onCreate and unregistered in onDestroy. The loggedIn flag
 * and the new-message badge are refreshed in onResume.
 */
package com.zalrito.aplan.view.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.service.statistics.StatEvent;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.MediaModel;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.view.activities.ShareActivity;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心界面，包括用户信息，功能选项，默认显示登录功能
 */
public class UserCenterActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private UserCenterAdapter gridAdapter;
	/**
	 * Cached login flag read by onItemClick; it is refreshed in onCreate and onResume, not on each
	 * click.
	 */
	private boolean loggedIn = false;
	UserInfoModel userInfo;
	TextView nicknameView;
	ImageView avatarView;
	private View headerView;
	/**
	 * These are grid positions, so they must match the order built in initGrid: six fixed tiles at
	 * 0 to 5, then the optional settings tile at 6.
	 */
	private static final int POS_COLLECT = 0; //收藏;
	private static final int POS_MY_ORDER = 1; //我的约玩
	private static final int POS_MESSAGE = 2; //消息
	private static final int POS_SHARE = 3; //分享
	private static final int POS_ADDRESS = 4; //地址
	private static final int POS_ABOUT = 5; //关于
	private static final int POS_UPDATE = 6; //设置
	/**
	 * Created with the instance, before onCreate; the register call in onCreate and the unregister
	 * call in onDestroy must stay paired.
	 */
	BroadcastReceiver userReceiver = new UserCenterReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		// Read again in onResume, so a login or logout made on another screen is reflected in item
		// clicks when this activity comes back.
		loggedIn = AccountService.getInstance(UserCenterActivity.this).isLoggedIn();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("update_user_info_action");
		mFilter.addAction("new_message_action");
		// LocalBroadcastManager delivers only intents sent inside this app's process.
		LocalBroadcastManager.getInstance(UserCenterActivity.this).registerReceiver(userReceiver, mFilter);
		nicknameView = (TextView) findViewById(R.id.user_center_nickname);
		avatarView = (ImageView) findViewById(R.id.user_center_avatar);
		gridView = (GridView) findViewById(R.id.user_center_gridview);
		initGrid();
		headerView = findViewById(R.id.header_content_view);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
		findViewById(R.id.header_city_name_view).setVisibility(View.VISIBLE);
		findViewById(R.id.header_right_image).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_user_login));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new UserCenterBackListener(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
			userInfo = bundle.getParcelable("user_model");
		}
        // A passed user model wins and is bound directly, with no load task.
        if (userInfo != null) {
			bindUserInfo();
		} else {
			if (!AccountService.getInstance(UserCenterActivity.this).isLoggedIn()) {
				bindGuestHead();
			} else {
				// From Honeycomb on, executeOnExecutor with the thread pool runs this task
				// alongside other AsyncTasks instead of waiting in the serial queue; older
				// platforms have only execute().
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new UserInfoLoadTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new UserInfoLoadTask(this, this).execute();
				}
			}
		}
	}

	/**
	 * 绑定网格数据
	 */
	private void initGrid() {
		int[] menus = new int[] { R.drawable.grid_collect,
				R.drawable.grid_order, R.drawable.grid_message,
				R.drawable.grid_share, R.drawable.grid_address,
				R.drawable.grid_about };
		// The string array needs at least six entries, because it is indexed by the icon count.
		String[] items = getResources().getStringArray(R.array.user_canter_items);
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < menus.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("image", menus[i]);
			item.put("text", items[i]);
			data.add(item);
		}
		// Only debuggable builds get the seventh, settings tile, so POS_UPDATE can be tapped only
		// there.
		if (AppUtils.isDebuggable(this)) { 
			 Map<String, Object> item = new HashMap<String, Object>();
			 item.put("image", R.drawable.grid_update);
			 item.put("text", getString(R.string.title_activity_setting));
			 data.add(item);
		}
		gridAdapter = new UserCenterAdapter(this, data);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		RootSettings settings = RootSettings.getInstance(UserCenterActivity.this);
		loggedIn = AccountService.getInstance(UserCenterActivity.this).isLoggedIn();
		// The badge is shown only when a new message is flagged and the user is logged in;
		// logged-out users always see it cleared.
		if(settings.hasNewMsg() && loggedIn){
			setGridNewMessageState(true);
		} else {
			setGridNewMessageState(false);
		}
		super.onResume();
	}

	/**
	 * Turns the badge on without checking the login state.
	 */
	static void showNewMessage(UserCenterActivity activity) {
		activity.setGridNewMessageState(true);
	}
	
	private void setGridNewMessageState(boolean hasNewMessage){
		//有新消息的时候为true,无新消息及未登陆时候为false
		gridAdapter.setEditMode(hasNewMessage);
	}
	
	/**
	 * 绑定用户信息
	 */
	private void bindUserInfo() {
		if (userInfo != null) {
			nicknameView.setText(userInfo.getName());
			// The head gets the account listener only once user info exists; otherwise
			// bindGuestHead installs the guest handler.
			findViewById(R.id.user_center_head_content).setOnClickListener(new UserCenterAccountListener(this));
			if (!TextUtils.isEmpty(userInfo.getAvatar_url())) {
				loadAvatar(userInfo.getAvatar_url(), avatarView);
			}
		} else {
			bindGuestHead();
		}
	
	}
	
	/**
	 * 还未登录的话，头像内容的点击事件
	 */
	private void bindGuestHead() {
		findViewById(R.id.user_center_head_content).setOnClickListener(new UserCenterInfoClickListener(this));
	}

	/**
	 * 加载网络头像
	 */
	final void loadAvatar(String url, ImageView logoView) {
		// Completion of the load is handled by AvatarLoadingListener, which receives this
		// activity.
		ImageLoaderUtils.displayImageWithListener(url, logoView, ImageLoaderUtils.buildDisplayOptions(true),
				UserCenterActivity.this, new AvatarLoadingListener(this));
	}
	
	/**
	 * 设置用户信息
	 */
	public final void setUserInfo(UserInfoModel userInfo) {
		// Replaces the model and rebinds the head; a null model falls back to the guest click
		// handler through bindUserInfo.
		this.userInfo = userInfo;
		bindUserInfo();
	}
	
	@Override
	protected void onDestroy() {
        LocalBroadcastManager.getInstance(UserCenterActivity.this).unregisterReceiver(userReceiver);
		super.onDestroy();
	}

	/**
	 * 跳转到登录页面
	 */
	final void goToLogin() {
		startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
		overridePendingTransition();
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case POS_COLLECT:
			// 收藏
			if (loggedIn) {
				StatisticsManager.getInstance().reportCollect(null, true);
				Intent collectIntent = new Intent(UserCenterActivity.this,
						CollectListActivity.class);
				startActivity(collectIntent);
				overridePendingTransition();
			} else {
				goToLogin();
			}
			break;
		case POS_MY_ORDER:
			// 我的约玩
			if (loggedIn) {
				StatisticsManager.getInstance().reportEvent(StatEvent.OrderList, null);
				Intent orderIntent = new Intent(UserCenterActivity.this,
						OrderListActivity.class);
				startActivity(orderIntent);
				overridePendingTransition();
			} else {
				goToLogin();
			}
			break;
		case POS_MESSAGE:
			// 消息列表
			if (loggedIn) {
				// The flag is cleared before the list opens, so onResume hides the badge when the
				// user comes back.
				RootSettings.getInstance(UserCenterActivity.this).setHasNewMsg(false);
				Intent messageIntent = new Intent(UserCenterActivity.this,
						MessageListActivity.class);
				startActivity(messageIntent);
				overridePendingTransition();
			} else {
				goToLogin();
			}
			break;
		case POS_SHARE:
			// 分享
			ActivityModel am = new ActivityModel();
			// Share needs no login: it builds a local ActivityModel with a fixed share URL, the
			// share title and text, and one icon image.
			am.setShare_url("http://www.appsite.example/");
			am.setTitle(getString(R.string.share_title));
			am.setShare_content(getString(R.string.share_content));
			List<MediaModel> mms = new ArrayList<MediaModel>();
			MediaModel mm = new MediaModel();
			mm.setUrl("http://www.appsite.example/static/img/icon.png");
			mms.add(mm);
			am.setMedias(mms);
			Intent shareIntent = new Intent(UserCenterActivity.this,
					ShareActivity.class);
			Bundle model = new Bundle();
			model.putParcelable("activity_model", am);
			shareIntent.putExtras(model);
			startActivity(shareIntent);
			overridePendingTransition();
			break;
		case POS_ADDRESS:
			// 收货地址管理
			if (loggedIn) {
				Intent intent = new Intent(UserCenterActivity.this,
						AddressListActivity.class);
				// User info is passed as a Serializable under "userinfo_flag"; it is null when
				// none was passed and the load task has not yet set it.
				intent.putExtras(getFormDetailModel());
				startActivity(intent);
				overridePendingTransition();
			} else {
				goToLogin();
			}
			break;
		case POS_ABOUT:
			// 关于约玩
			Intent aboutIntent = new Intent(UserCenterActivity.this,
					AboutUsActivity.class);
			startActivity(aboutIntent);
			overridePendingTransition();
			break;
			
		// Reachable only through the debuggable-only seventh tile.
		case POS_UPDATE:
			// 设置
			Intent i = new Intent(this, SettingActivity.class);
			startActivity(i);
			overridePendingTransition();
			break;
		}
	}
	/**
	 * 构建带用户信息的参数
	 */
	private Bundle getFormDetailModel(){
		Bundle bundle = new Bundle();
		// Requires UserInfoModel to be Serializable as well as Parcelable.
		bundle.putSerializable("userinfo_flag",userInfo);
		return bundle;
	}

}

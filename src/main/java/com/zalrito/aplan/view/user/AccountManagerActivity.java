/*
 * Shows a user's nickname, avatar and mobile number from a UserInfoModel passed in the launch
 * intent. Taps on avatar, nickname and logout go to separate listener classes. A local broadcast
 * receiver for user info changes is registered in onCreate and unregistered in onDestroy, so the
 * two must stay paired.
 */
package com.zalrito.aplan.view.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;

public class AccountManagerActivity extends BaseActivity {
	private View headerContentView;
	TextView nicknameText;
	ImageView avatarView;
	UserInfoModel userInfo;
	
	/**
	 * 监听是否有用户修改用户信息
	 */
	BroadcastReceiver  userInfoReceiver = new UserInfoReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_manager);

		IntentFilter userFilter = new IntentFilter();
		userFilter.addAction("update_user_info_action");
		// Uses LocalBroadcastManager, so only broadcasts sent inside this app with the action
		// "update_user_info_action" reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(userInfoReceiver, userFilter);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The extras must carry a UserInfoModel under "userinfo_flag"; the lines below read it
			// without a null check.
			userInfo = (UserInfoModel) bundle
					.getSerializable("userinfo_flag");
		}
		TextView titleText = (TextView) this
				.findViewById(R.id.header_left_title);
		titleText
				.setText(getString(R.string.title_activity_account_manager));
		titleText.setTextColor(getResources().getColor(R.color.white));

		nicknameText = (TextView) findViewById(R.id.account_center_nickname);
		avatarView = (ImageView) findViewById(R.id.account_center_avatar);

		nicknameText.setText(userInfo.getName());
		
		// An empty or null avatar URL skips loading and leaves the image view as the layout set
		// it.
		if (!TextUtils.isEmpty(userInfo.getAvatar_url())) {
			loadAvatar(userInfo.getAvatar_url(),avatarView);
		}
		TextView mobileTextView = (TextView) findViewById(R.id.account_center_mobile);
		mobileTextView.setText(userInfo.getMobile());

		headerContentView = this.findViewById(R.id.header_content_view);
		headerContentView.setBackgroundColor(getResources().getColor(
				R.color.common_color_green));

		findViewById(R.id.account_center_avatar_content).setOnClickListener(
				new HeadIconClickListener(this));
		findViewById(R.id.account_center_nickname_content).setOnClickListener(
				new NickNameClickListener(this));
		findViewById(R.id.account_center_logout).setOnClickListener(
				new LogoutClickListener(this));

		// 返回按钮
		this.findViewById(R.id.header_back).setOnClickListener(
				new AccountBackClickListener(this));

	}

	/**
	 * Hands the URL and target view to ImageLoaderUtils with display options built from true, and
	 * reports load events to an AccountAvatarLoadingListener bound to this activity.
	 */
	final void loadAvatar(String avatarUrl,ImageView avatarView) {
		ImageLoaderUtils.displayImageWithListener(avatarUrl,avatarView,ImageLoaderUtils.buildDisplayOptions(true),this,new AccountAvatarLoadingListener(this));
	}

	@Override
	protected void onDestroy() {
		// 注销broadcast广播
		LocalBroadcastManager.getInstance(this).unregisterReceiver(userInfoReceiver);
		super.onDestroy();
	}
}

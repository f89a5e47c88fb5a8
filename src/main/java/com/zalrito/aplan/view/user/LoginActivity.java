/*
 * Login screen that chooses where to go after a successful login from the "login_type" extra:
 * WEBVIEW and COLLECT return to the caller with a result code, and anything else opens the user
 * center. onCreate reads the entry type and wires the inputs and navigation links;
 * onUserInfoResult restores the login button and acts on the result.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.view.activities.ActivityDetailActivity;
import com.zalrito.aplan.view.main.CheckMessageTask;

/**
 * 用户登陆界面
 * 从web页面跳转登陆界面的时候，不需要跳转到个人中心页面，在登陆成功的时候，直接返回到之前的activity。
 */
public class LoginActivity extends BaseActivity {

	EditText phoneEdit, passwordEdit;
	TextView loginButton;
	private View headerView;

    /**
     * Stays NORMAL when the intent has no extras, and any unknown "login_type" value also maps to
     * NORMAL.
     */
    private EntryType loginType = EntryType.NORMAL;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String type = b.getString("login_type");
            if (EntryType.COLLECT.getValue().equals(type)) {
                loginType = EntryType.COLLECT;
            } else if (EntryType.WEBVIEW.getValue().equals(type)) {
                loginType = EntryType.WEBVIEW;
            } else {
                loginType = EntryType.NORMAL;
            }
        }

		headerView = findViewById(R.id.header_content_view);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));

		phoneEdit = (EditText) findViewById(R.id.user_login_phone);
		passwordEdit = (EditText) findViewById(R.id.user_login_password);

		loginButton = (TextView) findViewById(R.id.user_login_button);
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        TextView title = (TextView) findViewById(R.id.header_left_title);
        title.setText(getString(R.string.title_activity_user_login));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new LoginBackClickListener(this));

        // 去注册
        findViewById(R.id.user_login_register).setOnClickListener(new LoginToRegisterClickListener(this));

        // 找回密码
        findViewById(R.id.user_login_find_password).setOnClickListener(new LoginToResetPasswordClickListener(this));
	}

	/**
	 * async callback
	 * 
	 * @param result
	 *            result object
	 */
	public final void onUserInfoResult(AppGetUserInfoResult result) {
		// The button is reset before the result is checked, so the user can try again after any
		// error message.
		loginButton.setText(getString(R.string.user_login_button));
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
		if (result.isNormal()) {
			// A normal result without a user model counts as a failed login: only the message is
			// shown and the screen stays open.
			if (null == result.getUserInfoModel()) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                }
				return;
			} else {
				// Used only as result data for the caller; this intent is never started here.
				Intent contentIntent = new Intent(LoginActivity.this, ActivityDetailActivity.class);

                if (loginType.equals(EntryType.WEBVIEW)) {
                    // 从H5页面登陆，设置登陆成功的result code
                    setResult(RESULT_OK, contentIntent);
                } else if (loginType.equals(EntryType.COLLECT)) {
                    // The COLLECT entry reports result code 4352, distinct from the RESULT_OK used
                    // for the web entry.
                    setResult(4352, contentIntent);
                } else {
                    //查询消息统计
                    new CheckMessageTask().execute();

                    // 跳转用户中心
                    Intent userCenterIntent = new Intent(LoginActivity.this, UserCenterActivity.class);
                    // CLEAR_TOP reuses an existing user center in the task and closes the
                    // activities above it, rather than stacking another copy.
                    userCenterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user_model", result.getUserInfoModel());
                    userCenterIntent.putExtras(bundle);
                    startActivity(userCenterIntent);
                }
                // Every success path reaches these two calls, so the login screen closes after
                // each successful login.
                overridePendingTransition();
				finish();
			}
		} else {
			if (!TextUtils.isEmpty(result.getMsg())) {
				showToast(result.getMsg());
			}
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}

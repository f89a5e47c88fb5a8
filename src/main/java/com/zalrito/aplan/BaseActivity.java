/*
 * Supplies a common base for the app's screens: a title-less window, an optional swipe-back
 * layout, a reusable custom toast, a progress dialog, analytics session calls on resume and pause,
 * confirm dialogs and fade animations on leaving. onActivityResult passes results carrying the QQ
 * share request code on to the share manager.
 */
package com.zalrito.aplan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrito.aplan.share.QQShareManager;
import com.zalrito.aplan.share.SSOConstant;
import com.zalrito.aplan.util.DensityUtils;
import com.zalrito.aplan.view.components.ProgressDialog2;
import com.zalrito.aplan.view.components.SwipeBackLayout;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	protected Toast mToast;
	protected TextView mToastText;
	protected ProgressDialog2 mProgressDialog;
    protected SwipeBackLayout mSwipeBackLayout;

    // 是否打开滑动返回
    protected boolean isNeedSwipBack = true;
	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this comes first in
		// onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		super.onCreate(savedInstanceState);

		CrashHandler crashHandler = CrashHandler.getInstance();
		getApplicationContext();
		// 注册crashHandler
		crashHandler.register();

        // 初始化 SwipeBackLayout
        if (isNeedSwipBack) {
            // isNeedSwipBack is read here, so a subclass that wants no swipe-back must set it to
            // false before calling super.onCreate.
            mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                    R.layout.swipe_back_base, null);
            mSwipeBackLayout.attachToActivity(this);
        }
		// 初始化Toast
		mToast = new Toast(this.getApplicationContext());
		LayoutInflater toastLayoutInflater = getLayoutInflater();
		View v = toastLayoutInflater.inflate(R.layout.toast_layout, null);
		// An alpha of 255 makes the toast background fully opaque.
		v.getBackground().setAlpha(255);
		mToastText = (TextView) v.findViewById(R.id.toast_text);
		int offsetDP = DensityUtils.convertDimension(
				this.getApplicationContext(), this.getResources()
						.getDimension(R.dimen.activity_reserve_btn_height));

		// The toast sits at the bottom, raised by half the converted button height; a converted
		// value of 48 gives an offset of 24.
		mToast.setGravity(Gravity.BOTTOM, 0, offsetDP / 2);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(v);
		mProgressDialog = new ProgressDialog2(this);

	}
    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume here is matched by MobclickAgent.onPause in onPause, so the
        // analytics session follows this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	@Override
	public void onBackPressed() {
		// back() finishes the activity and sets the exit animation before the default back
		// handling runs.
		this.back();
		super.onBackPressed();
	}

	/**
	 * The no-argument overload applies the enter animation: fade in from the bottom while the old
	 * screen fades out.
	 */
	public void overridePendingTransition() {
		this.overridePendingTransition(R.anim.fade_in_from_bottom,
				R.anim.fade_out);
	}

	/**
	 * Both showToast overloads reuse the one Toast built in onCreate and only replace its text, so
	 * they can be called only after onCreate.
	 */
	public void showToast(int resId) {
		mToastText.setText(this.getString(resId));
		mToast.show();
	}

	public void showToast(String str) {
		mToastText.setText(str);
		mToast.show();
	}

	public void showConfirmDialog(String alertInfo) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(alertInfo)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * The confirm button runs the given listener; cancel, and the one-button overload above, just
	 * dismiss the dialog.
	 */
	public void showConfirmDialog(String alertInfo,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(alertInfo)
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).show();
	}

	public void back() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out_from_bottom);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result of a share passed on to the share manager
		if (requestCode == SSOConstant.QQ_REQUESTCODE) {
			// The null check skips forwarding when no share manager instance is returned.
			QQShareManager qqShare = QQShareManager.getInstance();
			if (qqShare != null) {
				qqShare.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

}

/*
 * Robolectric tests of UserCenterActivity, once for a guest and once for a logged-in user. Each
 * test sets the login state through AccountService before it builds the activity. It then taps the
 * head view or grid cells and checks which activity was asked to start, reading intents from the
 * shadow's queue in the order they were started. The third test also drives the screen with local
 * broadcasts, idling the main looper so they are delivered before it checks the nickname and the
 * grid's notice dot.
 */
package com.zalrito.aplan.view.user;

import static com.zalrito.aplan.view.user.UserScreens.tap;
import static com.zalrito.aplan.view.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.view.activities.ShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

	/**
	 * Runs once before any test in this class, so the stub server is up before any activity is
	 * built.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	private static String nickname(UserCenterActivity centre) {
		// For a guest the tests expect the login label in this view instead of a nickname.
		return ((TextView) centre.findViewById(R.id.user_center_nickname)).getText().toString();
	}

	private static String started(UserCenterActivity centre) {
		// getNextStartedActivity takes the oldest unread intent off the queue, so calls made one
		// after another check the taps in order; with nothing queued it returns null and this line
		// throws.
		return shadowOf(centre).getNextStartedActivity().getComponent().getClassName();
	}

	private static void tapCell(UserCenterActivity centre, int position) {
		GridView grid = (GridView) centre.findViewById(R.id.user_center_gridview);
		// getChildAt counts visible children, so the index matches the adapter position only while
		// the grid shows its first item at the top; the position is also passed as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void aGuestIsSentToLoginByTheHeadAndByCellsThatNeedAUser() {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertEquals("登录", nickname(centre));
		tap(centre, R.id.user_center_head_content);
		assertEquals(LoginActivity.class.getName(), started(centre));
		tapCell(centre, 0);
		assertEquals(LoginActivity.class.getName(), started(centre));
		// Cells 3 and 5 open their screens even for a guest, while cell 0 sent the guest to login.
		tapCell(centre, 3);
		assertEquals(ShareActivity.class.getName(), started(centre));
		tapCell(centre, 5);
		assertEquals(AboutUsActivity.class.getName(), started(centre));
	}

	@Test
	public void aLoginMadeOnTheLoginScreenOpensTheCellsOnReturn() {
		AccountService account = AccountService.getInstance(RuntimeEnvironment.getApplication());
		account.logout();
		ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
		tapCell(controller.get(), 0);
		assertEquals(LoginActivity.class.getName(), started(controller.get()));
		// The login happens while the centre is stopped, as if it were made on the login screen;
		// replaying restart, start and resume is what lets the centre see it.
		controller.pause().stop();
		account.login("13800138000", "123456");
		controller.restart().start().resume();
		tapCell(controller.get(), 0);
		assertEquals(CollectListActivity.class.getName(), started(controller.get()));
	}

	@Test
	public void theCachedUserIsShownAndKeptUpToDateByTheBroadcasts() throws Exception {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456");
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The nickname arrives from a task on another thread, so the test polls for it rather than
		// reading it at once.
		waitFor(() -> "城市玩家".equals(nickname(centre)));
		tap(centre, R.id.user_center_head_content);
		Intent account = shadowOf(centre).getNextStartedActivity();
		assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
		assertEquals("13800138000", ((UserInfoModel) account.getSerializableExtra("userinfo_flag")).getMobile());

		UserInfoModel renamed = new UserInfoModel();
		renamed.setName("新昵称");
		// A second centre given the cached user in its user_model extra must show the same
		// nickname.
		Intent withUser = new Intent(centre, UserCenterActivity.class).putExtra("user_model", (Parcelable) centre.userInfo);
		assertEquals("城市玩家", nickname(Robolectric.buildActivity(UserCenterActivity.class, withUser).setup().get()));
		Bundle extras = new Bundle();
		extras.putSerializable("userinfo_flag", renamed);
		LocalBroadcastManager.getInstance(centre).sendBroadcast(new Intent("update_user_info_action").putExtras(extras));
		// LocalBroadcastManager delivers through the main looper, so the looper is idled before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新昵称", nickname(centre));

		GridView grid = (GridView) centre.findViewById(R.id.user_center_gridview);
		View dot = grid.getChildAt(2).findViewById(R.id.grid_msg_notice_point);
		assertEquals(View.GONE, dot.getVisibility());
		LocalBroadcastManager.getInstance(centre).sendBroadcast(new Intent("new_message_action"));
		shadowOf(Looper.getMainLooper()).idle();
		// The dot is looked up again so that the check reads the view the grid shows after the
		// broadcast.
		dot = grid.getChildAt(2).findViewById(R.id.grid_msg_notice_point);
		assertEquals(View.VISIBLE, dot.getVisibility());
	}
}

/*
 * Exercises the login screen and the file store that keeps the session. The login helper builds
 * LoginActivity with an optional login_type extra, types the phone and password, and taps the
 * button. Each test then waits for the outcome: a started screen, the activity finishing with a
 * result, or a toast. The logout before each test makes every test start from no stored session.
 */
package com.zalrito.aplan.view.user;

import static com.zalrito.aplan.view.user.UserScreens.tap;
import static com.zalrito.aplan.view.user.UserScreens.toast;
import static com.zalrito.aplan.view.user.UserScreens.type;
import static com.zalrito.aplan.view.user.UserScreens.waitFor;
import static com.zalrito.aplan.view.user.UserScreens.waitForStarted;
import static com.zalrito.aplan.view.user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.model.storage.PropertyStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	@Before
	public void loggedOut() {
		// Runs before each test so that isLoggedIn checks and stored sessions do not leak between
		// tests.
		AccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
	}

	private static LoginActivity login(String loginType, String phone, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		// With null the extra is left out, which takes the default path to the user centre.
		if (loginType != null) intent.putExtra("login_type", loginType);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(activity, R.id.user_login_phone, phone);
		type(activity, R.id.user_login_password, password);
		tap(activity, R.id.user_login_button);
		return activity;
	}

	@Test
	public void loginGoesOnToTheUserCentreWithTheUser() throws Exception {
		LoginActivity activity = login(null, "13800138000", "123456");
		Intent next = waitForStarted(activity);
		assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
		// The user centre is given the logged-in user as a parcelable, carrying the name from the
		// server.
		UserInfoModel user = next.getExtras().getParcelable("user_model");
		assertEquals("城市玩家", user.getName());
		assertTrue(activity.isFinishing());
		assertTrue(AccountService.getInstance(activity).isLoggedIn());
	}

	@Test
	public void fromAWebPageOrAFavouriteItReturnsToTheCaller() throws Exception {
		// Opened from a web page, the screen finishes with RESULT_OK and starts nothing.
		LoginActivity web = login("webview", "13800138000", "123456");
		waitFor(web::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		assertEquals(null, shadowOf(web).getNextStartedActivity());

		LoginActivity collect = login("collect", "13800138000", "123456");
		waitFor(collect::isFinishing);
		// Opened for a favourite, it finishes with its own result code instead of RESULT_OK.
		assertEquals(4352, shadowOf(collect).getResultCode());
	}

	/** The file that keeps the user's uid and token is closed after each write and read. */
	@Test
	public void theUidAndTokenFileIsClosedAfterEachWriteAndRead() {
		final List<FileChannel> opened = new ArrayList<FileChannel>();
		// Every stream opened through this context has its channel recorded. The real opening is
		// left to the wrapped application.
		Context app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public FileInputStream openFileInput(String name) throws FileNotFoundException {
				FileInputStream in = super.openFileInput(name);
				opened.add(in.getChannel());
				return in;
			}

			@Override
			public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
				FileOutputStream out = super.openFileOutput(name, mode);
				opened.add(out.getChannel());
				return out;
			}
		};
		PropertyStore.setShareValue(app, "dlosedid_current_uid_key", "10001");
		assertEquals("10001", PropertyStore.getShareValue(app, "dlosedid_current_uid_key", ""));
		// There are at least two recorded channels, because one read follows one write.
		assertTrue(opened.size() >= 2); // the write's and the read's, and the read before the write once the file is there
		// Every recorded channel must be closed once the read and the write have returned.
		for (FileChannel channel : opened) assertFalse(channel.isOpen());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity activity = login(null, "13800138000", "wrong");
		// The server's error text is shown as a toast. The screen stays open, the button is usable
		// again, and no session is stored.
		waitForToast("手机号或密码错误");
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.user_login_button).isEnabled());
		assertFalse(AccountService.getInstance(activity).isLoggedIn());
	}

	@Test
	public void emptyOrMalformedFieldsShowTheirMessage() {
		// Each check is made before any request goes out, so the toast can be read straight after
		// the tap without waiting.
		login(null, "", "123456");
		assertEquals("请输入手机号码", toast());
		login(null, "13800138000", " ");
		assertEquals("请输入密码", toast());
		// The number has only ten digits, so it fails the format check.
		login(null, "1380013800", "123456");
		assertEquals("手机号码格式不正确", toast());
	}

	@Test
	public void linksOpenRegisterAndResetPassword() {
		// Both links start their screens directly; no login is needed.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(activity, R.id.user_login_register);
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		tap(activity, R.id.user_login_find_password);
		assertEquals(ResetPasswordActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Registration, password reset and login are driven through their screens against StubServer.
 * sendCode reads back the SMS code that the server recorded for a number. register and
 * loginThroughTheScreen go through the full screens and wait for them to finish. Each test that
 * registers uses its own phone number, so the accounts it creates are separate from those of the
 * other tests.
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
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.UserInfoModel;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppService;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stale-session case first: AccountService keeps the first test's context
public class RegisterAndResetPasswordTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	/** Taps the code button and returns the code the stand-in's SMS gateway sent. */
	private static String sendCode(Activity activity, int phoneId, int buttonId, String phone) throws Exception {
		// Clears the toasts recorded so far, so that the wait below cannot match a toast from an
		// earlier send.
		ShadowToast.reset();
		type(activity, phoneId, phone);
		tap(activity, buttonId);
		waitForToast("验证码已发送");
		TextView button = (TextView) activity.findViewById(buttonId);
		// After a send, the button stays disabled and counts down with the retry text until it can
		// be used again.
		assertFalse(button.isEnabled());
		waitFor(() -> button.getText().toString().endsWith("秒后重新获取"));
		return StubServer.smsCode(phone);
	}

	/** Registers through the register screen and returns the user the user centre is given. */
	private static UserInfoModel register(String phone, String password) throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String code = sendCode(register, R.id.user_register_phone, R.id.user_register_code_button, phone);
		type(register, R.id.user_register_code, code);
		type(register, R.id.user_register_password, password);
		tap(register, R.id.user_register_finish_button);
		// Registering logs the new user in, finishes the screen and opens the user centre with
		// that user.
		Intent centre = waitForStarted(register);
		assertEquals(UserCenterActivity.class.getName(), centre.getComponent().getClassName());
		assertTrue(register.isFinishing());
		return centre.getExtras().getParcelable("user_model");
	}

	private static void loginThroughTheScreen(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.user_login_phone, phone);
		type(login, R.id.user_login_password, password);
		tap(login, R.id.user_login_button);
		// The screen finishes only on a successful login.
		waitFor(login::isFinishing);
	}

	@Test
	public void registerWithTheSmsCodeThenLogOutAndLogInAgain() throws Exception {
		UserInfoModel user = register("13900001111", "pass1111");
		assertEquals("13900001111", user.getMobile());
		AccountService account = AccountService.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(account.isLoggedIn());

		// After the logout, the same number and password log in again through the screen.
		account.logout();
		assertFalse(account.isLoggedIn());
		loginThroughTheScreen("13900001111", "pass1111");
		assertTrue(account.isLoggedIn());
	}

	@Test
	public void aRegisteredUserIsTheOneLaterCallsCarry() throws Exception {
		// a session of the seed user (3 favourites) is still stored when a new number registers
		assertTrue(AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456").isNormal());
		register("13900002222", "pass2222");
		// With no url given, the default favourites list is used. It is empty, which shows that
		// the call carries the newly registered user's session rather than the seed user's.
		AppGetActivityListResult favourites = AppService.getInstance().getCollectList(null);
		assertTrue(favourites.getMsg(), favourites.isNormal());
		assertTrue(favourites.getActivities().isEmpty());
	}

	@Test
	public void resetThePasswordWithANewCodeThenLogInWithIt() throws Exception {
		// The account is created and then logged out, so the reset runs without a session.
		register("13900003333", "oldpass");
		AccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		String code = sendCode(reset, R.id.user_reset_password_phone, R.id.user_reset_password_code_button, "13900003333");
		type(reset, R.id.user_reset_password_code, code);
		type(reset, R.id.user_reset_new_password, "newpass");
		// A reset with a fresh code returns to the login screen with a toast, and the new password
		// then works.
		tap(reset, R.id.user_reset_next_step_button);
		Intent next = waitForStarted(reset);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("密码已重置", toast());
		assertTrue(reset.isFinishing());

		loginThroughTheScreen("13900003333", "newpass");
		assertTrue(AccountService.getInstance(reset).isLoggedIn());
	}

	@Test
	public void aMissingCodeOrNewPasswordShowsItsMessage() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// No code is typed, so the message appears without any request to the server.
		type(register, R.id.user_register_phone, "13900001111");
		type(register, R.id.user_register_password, "pass");
		tap(register, R.id.user_register_finish_button);
		assertEquals("请输入验证码", toast());
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		// Only the phone is filled in, so the missing new password is reported.
		type(reset, R.id.user_reset_password_phone, "13800138000");
		tap(reset, R.id.user_reset_next_step_button);
		assertEquals("请输入新密码", toast());
	}

	@Test
	public void theAgreementLinkOpensTheBundledAgreement() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		tap(register, R.id.user_register_agreement);
		Intent intent = shadowOf(register).getNextStartedActivity();
		assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
		// The agreement is loaded from the app's assets, not from the server.
		String url = shadowOf((WebView) agreement.findViewById(R.id.user_agreement_webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/html/user_agreement.html", url);
		// Opening the asset throws if the file is not packaged, so this checks that it exists.
		agreement.getAssets().open("html/user_agreement.html").close();
	}
}

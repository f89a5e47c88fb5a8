/*
 * Runs the app's own service and account calls against the local stub server. The calls cover the
 * category list, two pages of the first category's activities, login with a right and a wrong
 * password, and a common-API refresh. startServer checks that the debug prefix points at the local
 * host before starting the server. app() checks that no carrier proxy applies, so requests go
 * straight to that host.
 */
package com.zalrito.aplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.CategoryModel;
import com.zalrito.aplan.model.appresult.AppCommonApiResult;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.user.AccountService;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubserver.StubServer;

/** The app's own calls against the server stand-in (stubs/stubserver), with debug mode on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS can't start with Conscrypt as first provider
public class ServerStandInTest {

	/**
	 * Runs once for the class, before any test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		// Debug mode sends every http request to this host: never to the fixed address in the code.
		assertEquals("http://127.0.0.1/", UrlHelper.DEBUG_PREFIX);
		StubServer.ensureStarted();
	}

	private static Context app() {
		Context app = RuntimeEnvironment.getApplication();
		// 6 = no carrier proxy (the 10.0.0.x gateways are used only on wap networks, 4 and 5)
		assertEquals(6, NetworkUtils.getNetworkType(app));
		return app;
	}

	@Test
	public void categoryListAndItsNextPage() {
		app();
		AppGetCategoryListResult categories = AppService.getInstance().getCategoryList();
		assertTrue(categories.getMsg(), categories.isNormal());
		CategoryModel first = categories.getCategories().get(0);
		assertFalse(TextUtils.isEmpty(first.getCategory()));

		// The first category's api_url fetches page 1, and page 1's next_url is then passed back
		// as the URL for page 2.
		AppGetActivityListResult page1 = AppService.getInstance().getActivityList(null, first.getApi_url(), null);
		assertTrue(page1.isNormal());
		String next = page1.getInfoModel().getNext_url();
		assertFalse(TextUtils.isEmpty(next));
		AppGetActivityListResult page2 = AppService.getInstance().getActivityList(null, next, null);
		assertTrue(page2.isNormal());
		assertFalse(page2.getActivities().isEmpty());

		// Every page-2 pk must be new: Set.add returns false on a duplicate, and the assertion
		// message then names the repeated pk.
		Set<String> seen = new HashSet<String>();
		for (ActivityModel a : page1.getActivities()) seen.add(a.getPk());
		for (ActivityModel a : page2.getActivities()) assertTrue(a.getPk(), seen.add(a.getPk()));
	}

	@Test
	public void loginWithTheRegisteredPassword() {
		AccountService account = AccountService.getInstance(app());
		// Logs in with the account the stub server has registered.
		AppGetUserInfoResult result = account.login("13800138000", "123456");
		assertTrue(result.getMsg(), result.isNormal());
		assertEquals("13800138000", result.getUserInfoModel().getMobile());
		assertTrue(account.isLoggedIn());
		// the session the login stored makes a user call pass
		assertTrue(AppService.getInstance().getCollectList(null).isNormal());
	}

	@Test
	public void loginWithAWrongPasswordFails() {
		// A wrong password must give a result that is not normal, with a non-empty message and no
		// user model.
		AppGetUserInfoResult result = AccountService.getInstance(app()).login("13800138000", "wrong-password");
		assertFalse(result.isNormal());
		assertFalse(TextUtils.isEmpty(result.getMsg()));
		assertNull(result.getUserInfoModel());
	}

	@Test
	public void commonApiRefreshOverHttpsUpdatesTheCachedTable() {
		app();
		AppService service = AppService.getInstance();
		// The cached table's favour-list entry is read before the refresh so it can be compared
		// afterwards.
		String before = service.getEnableAppCommonApi().getInfo().getApi_favor_list();

		// updateAppCommonApi_OL fetches the table from the server; the asserts below check that it
		// also becomes the cached table.
		AppCommonApiResult result = service.updateAppCommonApi_OL();
		assertTrue(result.getMsg(), result.isNormal());
		AppCommonApiResult cached = service.getEnableAppCommonApi();
		assertEquals(result.getSkey(), cached.getSkey());
		// The skey must be non-empty and equal to the one in the response.
		assertFalse(TextUtils.isEmpty(cached.getSkey()));
		assertEquals(result.getInfo().getApi_favor_list(), cached.getInfo().getApi_favor_list());
		// Passes only if the served table's favour-list entry differs from the one cached before
		// the refresh.
		assertFalse(before.equals(cached.getInfo().getApi_favor_list()));
	}
}

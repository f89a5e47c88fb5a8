/*
 * Checks that likes recorded while offline are kept in a JSON file and sent when the app starts.
 * With a user logged in, the shadowed connectivity manager reports no network while two likes are
 * recorded, so they go to the file instead of the server. The network is then restored and the
 * launch screen is set up, and the test polls until the file has been reset to an empty object.
 * The order matters: the network must be off before recordLikeNum, and back on before LogoActivity
 * starts.
 */
package com.zalrito.aplan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalrito.aplan.Waits;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.view.LogoActivity;
import com.zalrito.aplan.view.user.AccountService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Likes kept offline and sent at start. Alone in its class: AppService keeps the context of the
 *  first test's application. */
@RunWith(RobolectricTestRunner.class)
public class LikesCommitTest {

	@Test
	public void offlineLikesAreSentAtStartAndThenCleared() throws Exception {
		StubServer.ensureStarted();
		Context app = RuntimeEnvironment.getApplication();
		// A logged-in user is needed before likes are recorded and committed.
		assertTrue(AccountService.getInstance(app).login("13800138000", "123456").isNormal());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network info can be restored after the offline part.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network is how the shadow reports being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppService.getInstance().recordLikeNum("1001");
		AppService.getInstance().recordLikeNum("1001");
		File like = new File(app.getFilesDir(), StoragePaths.dataStrDir + "/like");
		// Two likes for pk 1001 become one entry keyed by pk, with the count stored as the string
		// "2".
		assertEquals("{\"1001\":\"2\"}", new String(Files.readAllBytes(like.toPath()), "UTF-8"));

		shadowOf(cm).setActiveNetworkInfo(online);
		// setup runs create, start and resume on the launch screen; this is what sends the stored
		// likes.
		Robolectric.buildActivity(LogoActivity.class).setup();
		// Polls for up to 15000 ms. The lambda wraps read failures in a RuntimeException because
		// it cannot throw the checked IOException.
		Waits.waitFor(() -> {
			try {
				return "{}".equals(new String(Files.readAllBytes(like.toPath()), "UTF-8"));
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}, 15000);
	}
}

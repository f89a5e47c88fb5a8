package com.zalrito.aplan.view.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalrito.aplan.R;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** What the user-centre tests do on a screen: type, tap, wait for the app's tasks, read the toast. */
final class UserScreens {

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idled so that whatever the click posted to the main looper has run before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (the app's AsyncTasks run on real threads). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checked once before any sleep, so a condition that already holds costs no wait.
		boolean met = condition.getAsBoolean();
		// 300 tries × 50 ms gives up after about 15 s.
		for (int i = 0; i < 300 && !met; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			met = condition.getAsBoolean();
		}
		assertTrue("timed out", met);
	}

	/** The text of the app's last toast (BaseActivity shows it in toast_layout), or null. */
	static String toast() {
		if (ShadowToast.getLatestToast() == null) return null;
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Waits for the next toast that shows this text. */
	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(toast()));
	}

	static Intent waitForStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The array carries the intent out of the lambda. getNextStartedActivity removes it, so it
		// has to be kept from the call that found it.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}

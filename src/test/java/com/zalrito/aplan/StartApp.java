package com.zalrito.aplan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.aplan.view.LogoActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;


/**
 * The program started as a phone would start it (README): the server stand-in running, a fresh
 * install launched at LogoActivity, the splash's own timer to the main screen, the phone's GPS fix,
 * then the categories and the first tab's list. Each screen's visible text is printed and its
 * picture written to target/screen-N-NAME.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private int screens = 0;

	@Test
	public void start() throws Exception {
		StubServer.ensureStarted();
		Context app = RuntimeEnvironment.getApplication();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS must be enabled, or the simulated fix below is not delivered.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, LogoActivity.class);
		Activity splash = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
		show(splash);

		// the splash's own timer (1.5 s) hands on to the next screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the splash started nothing", next);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		// Only create() runs here, because the main screen starts locating in onCreate when no
		// city is saved. The fix is then simulated before start and resume.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(nextClass, next).create();

		// the phone's GPS reports where it is (the main screen locates when no city is saved)
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		shadowOf(locations).simulateLocation(fix);
		Activity main = controller.start().postCreate(null).resume().visible().get();

		View decor = main.getWindow().getDecorView();
		// Waits up to 30000 ms of counted sleeps for rows and their covers.
		Waits.waitFor(() -> firstListReady(decor), 30000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // fade-ins and slides finish
		show(main);
	}

	/** A list is showing rows, and every cover on screen has its picture. */
	private static boolean firstListReady(View decor) {
		List<View> views = new ArrayList<View>();
		collect(decor, views);
		boolean rows = false;
		for (View v : views) {
			// A ListView with more than 2 children counts as showing rows. Any visible cover still
			// without a drawable means not ready.
			if (v instanceof ListView && ((ListView) v).getChildCount() > 2) rows = true;
			if (v.getId() == R.id.activity_item_cover && ((ImageView) v).getDrawable() == null) return false;
		}
		return rows;
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + (++screens) + ": " + name);
		List<View> views = new ArrayList<View>();
		collect(root, views);
		Rect r = new Rect();
		for (View v : views) {
			if (v instanceof TextView && v.getGlobalVisibleRect(r)) {
				CharSequence text = ((TextView) v).getText();
				// An empty text falls back to the hint, so empty input fields still print
				// something.
				if (text.length() == 0) text = ((TextView) v).getHint();
				if (text != null && text.length() > 0) System.out.println("  " + text);
			}
		}
		// The root must already be laid out, because createBitmap throws on a width or height of
		// 0.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		String file = "target/screen-" + screens + "-" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  -> " + file);
	}

	/** The shown views, in drawing order. */
	private static void collect(View v, List<View> out) {
		// A view that is not VISIBLE is skipped with its whole subtree, so only what is drawn gets
		// collected.
		if (v.getVisibility() != View.VISIBLE) return;
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}
}

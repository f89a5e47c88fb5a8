/*
 * Tests the address list and address form against the stub server. The methods run in name order,
 * so an address added by one test is there for the next. openList logs in and opens the list from
 * the user centre's fifth grid cell. openForm taps a view on the list and builds the form from the
 * intent it started. save submits the form and hands its result back to the list. wheel, rows and
 * area read texts off the screens, scroll drags a picker wheel, and frames runs 100 simulated
 * milliseconds of posted main-looper work.
 */
package com.zalrito.aplan.view.user;

import static com.zalrito.aplan.view.user.UserScreens.tap;
import static com.zalrito.aplan.view.user.UserScreens.toast;
import static com.zalrito.aplan.view.user.UserScreens.type;
import static com.zalrito.aplan.view.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrito.aplan.R;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The methods run in name order: the user's addresses on the server build up from one to the next. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddressActivitiesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	private static void frames() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Holds the centre opened by the last openList, so a test can check the user info it keeps
	 * after a save.
	 */
	private static UserCenterActivity centre;

	/** The logged-in user centre's address cell, as the user opens it. */
	private static AddressListActivity openList() throws Exception {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456");
		centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		waitFor(() -> centre.userInfo != null);
		GridView grid = (GridView) centre.findViewById(R.id.user_center_gridview);
		// Position 4 is the grid's fifth cell; the click passes that cell's view, its position and
		// an id of 4.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Intent intent = shadowOf(centre).getNextStartedActivity();
		return Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
	}

	/** Taps the view and opens the form it starts; save() hands the form's result back to the list. */
	private static AddressAddActivity openForm(AddressListActivity list, View tapped) {
		tapped.performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
		frames();
		return form;
	}

	private static void save(AddressListActivity list, AddressAddActivity form) throws Exception {
		tap(form, R.id.user_center_address_add);
		waitFor(form::isFinishing);
		// The list gets the result against an intent naming the form, together with the code and
		// data the finished form set.
		Intent started = new Intent(list, AddressAddActivity.class);
		shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		frames();
	}

	/** The texts the wheel shows (its empty rows left out). */
	private static String wheel(ViewGroup wheel) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < wheel.getChildCount(); i++) {
			CharSequence text = ((TextView) wheel.getChildAt(i)).getText();
			// Rows whose text is empty are left out of the returned list.
			if (text.length() > 0) texts.add(text.toString());
		}
		return texts.toString();
	}

	/** The texts of the list rows' views with this id. */
	private static String rows(ViewGroup list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every list row must hold a TextView with this id.
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts.toString();
	}

	private static boolean isDefault(ViewGroup list, int row) {
		// A row counts as the default when its default flag is visible.
		return list.getChildAt(row).findViewById(R.id.user_address_default_flag).getVisibility() == View.VISIBLE;
	}

	/** Drags the wheel up by this many rows, slowly, and lets go. */
	private static void scroll(View wheel, int rows) {
		// The press starts one pixel above the bottom edge. The first move goes one pixel past the
		// touch slop so that later moves count as a drag, and each row is a fifth of the height.
		// For example, a height of 500 and a slop of 8 give y 499, start 490, and end 290 for two
		// rows.
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 1;
		float start = y - ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() - 1;
		float end = start - rows * (wheel.getHeight() / 5);
		// The events are spread over three seconds, so the drag stays slow and letting go does not
		// carry the wheel past the rows dragged.
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, start, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, end, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, end, 0));
		frames();
	}

	private static String area(Activity form) {
		return ((TextView) form.findViewById(R.id.address_add_city)).getText().toString();
	}

	@Test
	public void a_addAnAddressWithTheWheels() throws Exception {
		AddressListActivity list = openList();
		AddressAddActivity form = openForm(list, list.findViewById(R.id.user_center_address_add));
		type(form, R.id.address_add_name, "张三");
		type(form, R.id.address_add_telphone, "13800138000");
		// Focusing the area field shows the wheel panel, as the next assertion checks.
		form.findViewById(R.id.address_add_city).requestFocus();
		frames();
		ViewGroup province = (ViewGroup) form.findViewById(R.id.id_province);
		ViewGroup city = (ViewGroup) form.findViewById(R.id.id_city);
		ViewGroup district = (ViewGroup) form.findViewById(R.id.id_district);
		assertEquals(View.VISIBLE, form.findViewById(R.id.address_add_select_city).getVisibility());
		// Before any scroll, the area shows the wheels' starting selection.
		assertEquals("北京市 北京市 东城区", area(form));

		// Two rows down on the province wheel refill the city and district wheels, and the checks
		// below test that refill.
		scroll(province, 2);
		assertEquals("[广州市, 深圳市, 珠海市]", wheel(city));
		assertEquals("[越秀区, 天河区, 海珠区]", wheel(district));
		scroll(city, 1);
		assertEquals("[福田区, 罗湖区, 南山区]", wheel(district));
		scroll(district, 2);
		assertEquals("广东省 深圳市 南山区", area(form));

		// Moving focus to the street field hides the wheel panel again.
		form.findViewById(R.id.address_add_address).requestFocus();
		type(form, R.id.address_add_address, "科技园1号");
		assertEquals(View.GONE, form.findViewById(R.id.address_add_select_city).getVisibility());
		save(list, form);
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.address_list);
		assertEquals("[广东省 深圳市 南山区 科技园1号]", rows(rows, R.id.user_address));
		// The centre's user info also gets the new address, so a save's result reaches it.
		assertEquals("南山区", centre.userInfo.getAddress().get(0).getDistrict());
	}

	@Test
	public void b_editItAndMakeItTheDefault() throws Exception {
		AddressListActivity list = openList();
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.address_list);
		AddressAddActivity form = openForm(list, rows.getChildAt(0));
		assertEquals("广东省 深圳市 南山区", area(form));
		type(form, R.id.address_add_address, "科技园2号");
		tap(form, R.id.user_center_address_default);
		save(list, form);
		assertEquals("[广东省 深圳市 南山区 科技园2号]", rows(rows, R.id.user_address));
		assertTrue(isDefault(rows, 0));
	}

	@Test
	public void c_anotherAddedBeforeTheUserLoadedAndTheAreaUnmovedBecomesTheDefault() throws Exception {
		// A null user info extra opens the list as if the user had not loaded.
		Intent beforeLoad = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
				.putExtra("userinfo_flag", (Serializable) null);
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, beforeLoad).setup().get();
		AddressAddActivity form = openForm(list, list.findViewById(R.id.user_center_address_add));
		type(form, R.id.address_add_name, "李四");
		type(form, R.id.address_add_telphone, "13900139000");
		type(form, R.id.address_add_address, "长安街1号");
		form.findViewById(R.id.address_add_city).requestFocus();
		assertEquals("北京市 北京市 东城区", area(form));
		// The save button is enabled even though the area wheels were never moved.
		assertTrue(form.findViewById(R.id.user_center_address_add).isEnabled());
		save(list, form);
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.address_list);
		// After the save, the list's loading indicator is hidden.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.zakerloading).getVisibility());
		assertEquals("[张三, 李四]", rows(rows, R.id.user_name));

		// Editing the second row and making it the default must move the default flag from the
		// first row to the second.
		form = openForm(list, rows.getChildAt(1));
		tap(form, R.id.user_center_address_default);
		save(list, form);
		assertEquals("[张三, 李四]", rows(rows, R.id.user_name));
		assertFalse(isDefault(rows, 0));
		assertTrue(isDefault(rows, 1));
	}

	@Test
	public void d_anEmptyNameOrABadPhoneShowsItsMessage() {
		// Built with no starting intent, so the form is checked on its own, outside a list.
		AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		type(form, R.id.address_add_name, "张三");
		// Ten digits, one short of the eleven-digit number that passes.
		type(form, R.id.address_add_telphone, "1380013800");
		form.findViewById(R.id.address_add_city).requestFocus();
		type(form, R.id.address_add_address, "长安街1号");
		tap(form, R.id.user_center_address_add);
		assertEquals("手机号码格式不正确", toast());
		type(form, R.id.address_add_telphone, "13800138000");
		// A name of a single space must be refused as if it were empty.
		type(form, R.id.address_add_name, " ");
		tap(form, R.id.user_center_address_add);
		assertEquals("请填写收货人姓名", toast());
		assertFalse(form.isFinishing());
	}
}

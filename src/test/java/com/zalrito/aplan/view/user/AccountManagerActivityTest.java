/*
 * Tests the account manager screen against the stub server. Before each test the setup logs in
 * with fixed credentials and opens the user centre. It waits for the centre's user info, taps its
 * head and builds the account manager from the intent that tap started. The tests follow a
 * nickname change, the nickname checks and length cap, picking and cropping a device image as the
 * avatar, and logout. centre and account stay live through a test, so a change can be checked on
 * both screens.
 */
package com.zalrito.aplan.view.user;

import static com.zalrito.aplan.view.user.UserScreens.tap;
import static com.zalrito.aplan.view.user.UserScreens.toast;
import static com.zalrito.aplan.view.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.DeviceImages;
import com.zalrito.aplan.view.components.selectedimage.model.FolderInfo;
import com.zalrito.aplan.view.components.subscaleview.CropImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

	/**
	 * The user centre the account manager was opened from; the tests read its views and user info
	 * after changes.
	 */
	private UserCenterActivity centre;
	private AccountManagerActivity account;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	/** Logged in, the user centre's head opens the account manager. */
	@Before
	public void openAccountManager() throws Exception {
		// Logs in on the stub server; the nickname test repeats this login to read back the stored
		// name.
		AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456");
		centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The head is tapped only once the centre's user info has arrived.
		waitFor(() -> centre.userInfo != null);
		tap(centre, R.id.user_center_head_content);
		// Builds the account manager from the intent the head tap started; without such an intent
		// there is nothing to build from.
		account = Robolectric.buildActivity(AccountManagerActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}

	/**
	 * Reads the text of the TextView with this id on the given screen.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the nickname row and builds the nickname screen from the intent it started.
	 */
	private NickNameActivity openNickName() {
		tap(account, R.id.account_center_nickname_content);
		return Robolectric.buildActivity(NickNameActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aNewNicknameReachesTheServerAndShowsInBothScreens() throws Exception {
		NickNameActivity nick = openNickName();
		// The nickname field opens holding the current name.
		assertEquals(account.userInfo.getName(), text(nick, R.id.user_modify_nickname_text));
		((EditText) nick.findViewById(R.id.user_modify_nickname_text)).setText("周末_玩家2");
		tap(nick, R.id.user_modify_nickname_button);
		waitFor(nick::isFinishing);
		assertEquals("昵称修改成功", toast());
		assertEquals("周末_玩家2", text(account, R.id.account_center_nickname));
		assertEquals("周末_玩家2", text(centre, R.id.user_center_nickname));
		// A fresh login fetches the user again from the server, so the new name is confirmed there
		// and not only on the screens.
		assertEquals("周末_玩家2", AccountService.getInstance(account).login("13800138000", "123456").getUserInfoModel().getName());
	}

	@Test
	public void aBadNicknameShowsItsMessageAndALongOneIsCutToTen() {
		NickNameActivity nick = openNickName();
		EditText edit = (EditText) nick.findViewById(R.id.user_modify_nickname_text);
		edit.setText("");
		tap(nick, R.id.user_modify_nickname_button);
		assertEquals("昵称不能为空", toast());
		// The space and "!" fall outside the letters, digits, underscore and hyphen the message
		// allows.
		edit.setText("坏 名字!");
		tap(nick, R.id.user_modify_nickname_button);
		assertEquals("昵称只能包含中英文、数字、下划线和减号", toast());
		assertFalse(nick.isFinishing());

		// typed at the cursor: ASCII counts half, so 20 letters or 10 Chinese characters fit
		edit.setText("");
		// append types at the cursor, so the field's length rule applies. The rule cuts the 26
		// letters to 20, each counting half for a weight of 10, and the 11 Chinese characters to
		// 10.
		edit.getText().append("abcdefghijklmnopqrstuvwxyz");
		assertEquals("abcdefghijklmnopqrst", edit.getText().toString());
		edit.setText("");
		edit.getText().append("一二三四五六七八九十百");
		assertEquals("一二三四五六七八九十", edit.getText().toString());
	}

	@Test
	public void anImageFromTheDeviceIsCroppedAndUploadedAsTheAvatar() throws Exception {
		String name = account.userInfo.getName();
		// add returns the path of the red image it creates in the camera folder; that path must
		// reach the cropper.
		String camera = DeviceImages.add("DCIM/Camera", "a.png", 0xFFFF0000);
		DeviceImages.add("Pictures", "b.png", 0xFF0000FF);
		tap(account, R.id.account_center_avatar_content);
		SelectHeadIconImageActivity picker = Robolectric.buildActivity(SelectHeadIconImageActivity.class,
				shadowOf(account).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.show_image_grid);
		// Two images in two folders, so the grid first shows both.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.child_image);
		waitFor(() -> thumbnail.getDrawable() != null);

		tap(picker, R.id.show_image_folder);
		ListView folders = (ListView) picker.findViewById(R.id.show_image_folders);
		// Three entries are expected. Which of positions 1 and 2 holds the camera folder is looked
		// up by its folder path, not assumed.
		assertEquals(3, folders.getAdapter().getCount());
		int cameraFolder = "Camera".equals(((FolderInfo) folders.getAdapter().getItem(1)).getDirPath()) ? 1 : 2;
		shadowOf(folders).performItemClick(cameraFolder);
		// Idling runs the work the click posted before the header and grid are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Camera", text(picker, R.id.header_title));
		assertEquals(1, grid.getAdapter().getCount());

		shadowOf(grid).performItemClick(0);
		// Tapping the only image starts the cropper for a result, passing the image's path as the
		// "path" extra.
		Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(camera, crop.getStringExtra("path"));

		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tap(cropper, R.id.crop_image_confirm);
		waitFor(cropper::isFinishing);
		// The cropper finishes with result code 1100. The avatar URL then starts with the user's
		// prefix on both screens.
		assertEquals(1100, shadowOf(cropper).getResultCode());
		String url = account.userInfo.getAvatar_url();
		assertTrue(url, url.startsWith("http://img.app.example/avatar/10001_"));
		assertEquals(url, centre.userInfo.getAvatar_url());
		assertEquals(name, account.userInfo.getName()); // the upload's reply is read as UTF-8
		// the account manager fetches the new avatar through the image loader
		waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url) != null);

		// The crop result fed back with code 1100 must finish the picker.
		shadowOf(picker).receiveResult(crop, 1100, null);
		assertTrue(picker.isFinishing());
	}

	@Test
	public void logoutAfterConfirmingReturnsToTheLoggedOutCentre() {
		tap(account, R.id.account_center_logout);
		// The logout tap must show a confirmation dialog with this message.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认退出吗", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(account.isFinishing());
		assertFalse(AccountService.getInstance(account).isLoggedIn());
		Intent next = shadowOf(account).getNextStartedActivity();
		// The flags must equal exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		UserCenterActivity loggedOut = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
		// A centre built from that intent shows the login label in place of a nickname.
		assertEquals("登录", text(loggedOut, R.id.user_center_nickname));
	}
}

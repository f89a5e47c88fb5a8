package com.zalrito.aplan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.MediaModel;
import com.zalrito.aplan.view.activities.ShareActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Robolectric tests of the share screen. Each test opens ShareActivity with an activity model in
 * its "activity_model" extra, taps one share target and checks what reached that target. Results
 * are read from static fields that the WeChat, QQ and Weibo SDK classes here set, from local
 * "share_success_callback" broadcasts, from analytics events and from the stub server's stats.
 * setUp clears those static captures and registers a receiver that collects the broadcasts into
 * successes, so counts start at zero in each test. A Weibo share goes through a second screen,
 * SinaShareActivity, whose reply brings it back and triggers the success broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * Used as the activity's media URL and expected unchanged as QQ's imageUrl.
	 */
	private static final String IMAGE = "http://img.app.example/a/1001.jpg";
	/**
	 * JUnit makes a new test instance per test, so this list starts empty each time and only this
	 * test's broadcasts land in it.
	 */
	private final List<Intent> successes = new ArrayList<Intent>();

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		// These static captures outlive a test; clearing them stops an earlier share from
		// satisfying a later assertion, and lets the assertNull checks mean nothing was sent.
		WXAPIFactory.lastReq = null;
		Tencent.lastShare = null;
		WeiboShareSDK.lastRequest = null;
		MobclickAgent.events.clear();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				successes.add(intent);
			}
		}, new IntentFilter("share_success_callback"));
	}

	/** An activity as the list endpoints give it. */
	private static ActivityModel activity(String shareUrl) throws Exception {
		ActivityModel model = new ActivityModel();
		// The same keys the list endpoints use. An empty shareUrl is how the params-error test
		// gives the screen a missing field.
		model.fillWithJSONObject(new JSONObject().put("pk", "1001").put("title", "周末草莓音乐节")
				.put("cate_id", "3").put("source", "web").put("share_url", shareUrl)
				.put("share_content", "两天三十支乐队，现场购票八折。")
				.put("medias", new org.json.JSONArray().put(new JSONObject().put("url", IMAGE).put("w", 640).put("h", 400))));
		return model;
	}

	/** Opens the share screen as the detail screen's share button does and taps one target. */
	private static ShareActivity shareTo(ActivityModel model, int target) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("activity_model", model);
		intent.putExtras(bundle);
		// setup runs create, start and resume, so the targets are laid out and clickable.
		ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		screen.findViewById(target).performClick();
		// Idling runs work the click posted to the main looper, such as a success broadcast,
		// before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static SendMessageToWX.Req sentToWeixin(int scene) {
		// The WeChat scene tells the two WeChat targets apart: WXSceneSession for a friend,
		// WXSceneTimeline for moments.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(scene, req.scene);
		assertEquals("周末草莓音乐节", req.message.title);
		assertEquals("两天三十支乐队，现场购票八折。", req.message.description);
		assertEquals("http://www.appsite.example/a/1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// A non-empty thumbnail shows the image bytes were built into the message.
		assertTrue(req.message.thumbData.length > 0);
		return req;
	}

	@Test
	public void weixinFriendGetsTheActivityPageAndTheShareReachesTheServer() throws Exception {
		shareTo(activity("http://www.appsite.example/a/1001"), R.id.activity_share_friend_content);
		sentToWeixin(SendMessageToWX.Req.WXSceneSession);
		// The stat the server should record for this WeChat share, matched as the exact string.
		String stat = "share?cate_id=3&pk=1001&share_type=weixin&source=web";
		// Polls for up to 10 seconds, idling the main looper so the report request's callbacks
		// run.
		for (long end = System.currentTimeMillis() + 10000; !StubServer.stats().contains(stat) && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// On failure the message lists every stat the server recorded.
		assertTrue(StubServer.stats().toString(), StubServer.stats().contains(stat));
	}

	@Test
	public void momentsGetTheActivityPage() throws Exception {
		shareTo(activity("http://www.appsite.example/a/1001"), R.id.activity_share_friends_content);
		sentToWeixin(SendMessageToWX.Req.WXSceneTimeline);
	}

	@Test
	public void qqGetsTheShareAndItsSuccessIsBroadcast() throws Exception {
		shareTo(activity("http://www.appsite.example/a/1001"), R.id.activity_share_qq_content);
		// QQ takes the share as a bundle with title, summary, targetUrl and imageUrl keys.
		assertEquals("周末草莓音乐节", Tencent.lastShare.getString("title"));
		assertEquals("两天三十支乐队，现场购票八折。", Tencent.lastShare.getString("summary"));
		assertEquals("http://www.appsite.example/a/1001", Tencent.lastShare.getString("targetUrl"));
		assertEquals(IMAGE, Tencent.lastShare.getString("imageUrl"));
		// QQ's success is broadcast right after the click, with no second screen.
		assertEquals(1, successes.size());
	}

	@Test
	public void weiboGetsTheShareAndItsReplyBroadcastsSuccessAndCloses() throws Exception {
		ShareActivity screen = shareTo(activity("http://www.appsite.example/a/1001"), R.id.activity_share_sina_content);
		// The share screen has started SinaShareActivity; building it from that intent runs the
		// Weibo request.
		ActivityController<SinaShareActivity> weibo = Robolectric.buildActivity(SinaShareActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup();

		WebpageObject page = ((SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest).multiMessage.mediaObject;
		assertEquals("周末草莓音乐节", page.title);
		assertEquals("两天三十支乐队，现场购票八折。", page.description);
		assertEquals("http://www.appsite.example/a/1001", page.actionUrl);
		assertTrue(page.thumbData.length > 0);
		// Both the page object and a separate image object carry image bytes.
		assertTrue(((SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest).multiMessage.imageObject.imageData.length > 0);
		// No success yet: Weibo has not answered.
		assertTrue(successes.isEmpty());

		// Weibo answers by bringing the share screen back with its reply
		weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		// The reply leads to exactly one success broadcast, and the Weibo screen finishes.
		assertEquals(1, successes.size());
		assertTrue(weibo.get().isFinishing());
	}

	@Test
	public void appShareFromTheUserCentreIsNotReportedAsAnActivityShare() {
		// Built with setters and no pk or category, as the user centre's app share supplies it.
		ActivityModel app = new ActivityModel();
		app.setShare_url("http://www.appsite.example/");
		app.setTitle("城市活动");
		app.setShare_content("周末去哪儿，打开城市活动");
		List<MediaModel> medias = new ArrayList<MediaModel>();
		MediaModel icon = new MediaModel();
		icon.setUrl("http://www.appsite.example/static/img/icon.png");
		medias.add(icon);
		app.setMedias(medias);
		shareTo(app, R.id.activity_share_qq_content);
		// Only the app-level analytics event is logged.
		assertEquals("[app_share_statistics]", MobclickAgent.events.toString());
		// The server is shared, so stats from earlier tests may be present; every one must carry
		// pk=1001, so this share added no stat of its own.
		for (String stat : StubServer.stats()) {
			assertTrue(stat, stat.contains("pk=1001"));
		}
	}

	@Test
	public void weiboScreenClosesWithoutTitleAndSharesWithoutText() {
		// as the in-app browser's share command calls it
		Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty title makes SinaShareActivity finish at once and build no request.
		ShareHelper.shareToWeibo(browser, "", null, "http://www.appsite.example/a/1001", IMAGE);
		assertTrue(Robolectric.buildActivity(SinaShareActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get().isFinishing());
		assertNull(WeiboShareSDK.lastRequest);

		// With a title the same call goes through, and the request carries that title.
		ShareHelper.shareToWeibo(browser, "周末草莓音乐节", null, "http://www.appsite.example/a/1001", IMAGE);
		Robolectric.buildActivity(SinaShareActivity.class, shadowOf(browser).getNextStartedActivity()).setup();
		assertEquals("周末草莓音乐节", ((SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest).multiMessage.mediaObject.title);
	}

	@Test
	public void missingShareFieldShowsParamsErrorAndSendsNothing() throws Exception {
		shareTo(activity(""), R.id.activity_share_friend_content);
		// Toasts here use a custom view, so the text is read from its toast_text view.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_params_error), toast.getText().toString());
		// Nothing was sent to WeChat and no analytics event was logged.
		assertNull(WXAPIFactory.lastReq);
		assertTrue(MobclickAgent.events.isEmpty());
	}
}

/*
 * Tests HttpRequester. It covers how buildGetUrl merges added params into a query, and which
 * requests RetryHandler retries after an I/O error. It checks that an unknown-host failure does
 * not make the next GET or POST be sent twice. It also checks the status and content returned when
 * no server answers.
 */
package com.zalrito.aplan.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.UrlHelper;

import java.net.SocketException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

	@Test
	public void getUrlSortsEncodesAndDropsBlankParams() {
		HttpRequester requester = new HttpRequester();
		// Params are inserted in the order city, lat, b, but the expected URL is sorted by key.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("city", "北京 朝阳");
		params.put("lat", "");
		params.put("b", "2");
		requester.addParams(params);
		// Worked example: the query fields c and p merge with b and city to give b, c, city, p in
		// key order. lat is dropped for its empty value, and the city's UTF-8 bytes are
		// percent-encoded with the space written as '+'.
		assertEquals("http://api.app.example/?b=2&c=activity_list&city=%E5%8C%97%E4%BA%AC+%E6%9C%9D%E9%98%B3&p=2",
				requester.buildGetUrl(new StringBuilder("http://api.app.example/?c=activity_list&p=2")));
		// a field without '=', a trailing '&' or a bare '?' in a URL from the server
		assertEquals("http://api.app.example/?c=activity_list&p=2",
				new HttpRequester().buildGetUrl(new StringBuilder("http://api.app.example/?flag&c=activity_list&p=2&")));
		// A query with no fields leaves no '?' behind.
		assertEquals("http://api.app.example/", new HttpRequester().buildGetUrl(new StringBuilder("http://api.app.example/?")));
	}

	@Test
	public void aGetIsRetriedAfterAnIOErrorAndAPostIsNot() {
		// The handler reads the request stored under the http.request context key to tell a GET
		// from a POST; 1 is the execution count passed with the error.
		RetryHandler handler = new RetryHandler(new HttpRequester());
		BasicHttpContext context = new BasicHttpContext();
		context.setAttribute("http.request", new HttpGet("http://api.app.example/?c=category_list"));
		assertTrue(handler.retryRequest(new SocketException("Connection reset"), 1, context));
		context.setAttribute("http.request", new HttpPost("http://api.app.example/?c=users&m=avatar"));
		assertFalse(handler.retryRequest(new SocketException("Connection reset"), 1, context));
	}

	@Test
	public void afterAnUnknownHostTheNextGetAndPostAreSentOnce() throws Exception {
		StubServer.ensureStarted();
		RootSettings.getInstance(UrlHelper.appContext);
		// Debug mode is off, so requests go to the host in each URL rather than to the debug
		// prefix.
		RootSettings.setDebugMode(false);
		HttpRequester get = new HttpRequester();
		// A host under the reserved .invalid domain never resolves, so this request fails first.
		assertFalse(get.sendGet("http://unknown.invalid/?c=category_list").isSuccess());
		assertTrue(get.sendGet("http://api.app.example/?c=action_stat&m=read&pk=get1").isSuccess());
		// Exactly one matching entry in the stub's stats shows that the GET was sent once, not
		// repeated.
		assertEquals(1, Collections.frequency(StubServer.stats(), "read?pk=get1"));

		HttpRequester post = new HttpRequester();
		post.usePlainSchema();
		assertFalse(post.sendPost("http://unknown.invalid/?c=category_list").isSuccess());
		assertTrue(post.sendPost("http://api.app.example/?c=action_stat&m=share&pk=post1").isSuccess());
		assertEquals(1, Collections.frequency(StubServer.stats(), "share?pk=post1"));
	}

	@Test
	public void unreachableServerGivesNetError() {
		RootSettings.getInstance(UrlHelper.appContext);
		RootSettings.setDebugMode(false);
		// A refused connection yields status 0 with the net_error string as the content, not an
		// exception.
		RawResponse response = new HttpRequester().sendGet("http://127.0.0.1:9/?c=category_list");
		assertEquals(0, response.getStatus());
		assertEquals(UrlHelper.appContext.getString(R.string.net_error), response.getContent());
	}
}

package com.zalrito.aplan.network;

import static org.junit.Assert.assertEquals;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.UrlHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

	@Test
	public void getUrlSortsEncodesAndDropsBlankParams() {
		HttpRequester requester = new HttpRequester();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("city", "北京 朝阳");
		params.put("lat", "");
		params.put("b", "2");
		requester.addParams(params);
		assertEquals("http://api.app.example/?b=2&c=activity_list&city=%E5%8C%97%E4%BA%AC+%E6%9C%9D%E9%98%B3&p=2",
				requester.buildGetUrl(new StringBuilder("http://api.app.example/?c=activity_list&p=2")));
	}

	@Test
	public void unreachableServerGivesNetError() {
		RootSettings.getInstance(UrlHelper.appContext);
		RootSettings.setDebugMode(false);
		RawResponse response = new HttpRequester().sendGet("http://127.0.0.1:9/?c=category_list");
		assertEquals(0, response.getStatus());
		assertEquals(UrlHelper.appContext.getString(R.string.net_error), response.getContent());
	}
}

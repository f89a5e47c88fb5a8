/*
 * Sends the app's HTTP requests and wraps each result in a RawResponse. GETs go through a pooled
 * Apache HttpClient built in the constructor; multipart POSTs and media downloads go through
 * HttpURLConnection. Parameters from addParams and from a URL's query build up in requestParams,
 * and requestSchema decides whether sendRequest builds a sorted GET URL (1) or posts the fields
 * (0). A failed host lookup sets networkFailed, so the public calls repeat against toIpUrl's
 * address. A successful fallback stores a time in the static lastFailureTime, and for five minutes
 * afterwards every instance goes straight to the IP form.
 */
package com.zalrito.aplan.network;

import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.UrlHelper;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;

public class HttpRequester {

	public static final String TAG = HttpRequester.class.getSimpleName();
	/**
	 * Shared by all instances. 0 means no fallback has been recorded; otherwise it holds the
	 * millisecond time that isRecentlyFailed measures the five-minute window from.
	 */
	static final AtomicLong lastFailureTime = new AtomicLong(0);
	
	/**
	 * Used as the per-route cap in the constructor. The total cap there is also 10, so requests to
	 * one host can take the whole pool.
	 */
	private static int maxConnectionsPerRoute = 10;
	private Map<String, String> requestParams = null;
	/**
	 * Upper bound on attempts in executeWithRetry: 2 by default, and limitRetries lowers it to 1
	 * so a request is tried only once.
	 */
	int retryCount = 2;
	private DefaultHttpClient httpClient = null;
	/**
	 * Set by lookup failures in executeWithRetry, postMultipart and openStream, and by a 503 in
	 * openStream. Callers clear it before the domain attempt and read it afterwards to decide on
	 * the IP retry.
	 */
	boolean networkFailed = false;
	HttpRequestRetryHandler retryHandler = new RetryHandler(this);
	/**
	 * 1 builds an encoded GET URL and 0 sends a multipart POST. Only useEncodedSchema and
	 * usePlainSchema change it, and they store only 0 or 1.
	 */
	private int requestSchema = 1;

	public HttpRequester() {
		requestParams = new HashMap<String, String>();
		// 设定协议参数
		HttpParams params = new BasicHttpParams();
		// 从连接池中取连接的超时时间
		ConnManagerParams.setTimeout(params, 3000);
		// 设置每个路由及客户端总的并发连接数
		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(maxConnectionsPerRoute));
		// The pool waits at most 3000 ms for a free connection (set above) once all 10 are in use.
		ConnManagerParams.setMaxTotalConnections(params, 10);
		// 读取超时与连接超时
		HttpConnectionParams.setSoTimeout(params, 8000);
		HttpConnectionParams.setConnectionTimeout(params, 8000);

		HttpConnectionParams.setTcpNoDelay(params, true);
		// 设置TCP缓存区大小 8K
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);

		// 设置版本 1.1
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 设置编码
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// 设置userAgent
		StringBuffer userAgent = new StringBuffer();
		// When the build release or model is null, a fixed string takes its place so the agent
		// text is always complete.
		userAgent.append("Mozilla/5.0 (Linux; U; Android ")
				.append(Build.VERSION.RELEASE == null ? "4.0.4"
						: Build.VERSION.RELEASE)
				.append("; zh-cn;")
				.append(Build.MODEL == null ? "GT-N7000" : Build.MODEL)
				.append(" Build/JOP40D; CyanogenMod-10.1) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
		HttpProtocolParams.setUserAgent(params, userAgent.toString());

		// Maps http to plain sockets on port 80 and https to SSL sockets on port 443; the
		// thread-safe manager below takes connections from this registry.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conManager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		httpClient = new DefaultHttpClient(conManager, params);
		int networkType = NetworkUtils.getNetworkType(UrlHelper.appContext);
		// For every network type other than 6, a default proxy is set. The system proxy is used
		// when both its host and port are known; otherwise a fixed address is chosen for type 4 or
		// 5, and any other type sets the parameter to null. postMultipart repeats the same choice.
		if (networkType != 6) {
			String endpoint = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			HttpHost proxy = null;
			if (endpoint != null && port != -1) {
				proxy = new HttpHost(endpoint, port);
			} else {
				if (networkType == 4) {
					proxy = new HttpHost("10.0.0.172", 80);
				} else if (networkType == 5) {
					proxy = new HttpHost("10.0.0.200", 80);
				}
			}
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
		httpClient.setHttpRequestRetryHandler(retryHandler);
	}

	/**
	 * executeWithRetry loops while its counter is below retryCount, so 1 means a single attempt
	 * with no retry on failure.
	 */
	public final void limitRetries() {
		this.retryCount = 1;
	}

	private void putParam(String key, String value, boolean isEncoder,
			boolean needReplace) {
		// Without needReplace, the first value stored for a key is kept. Values are URL-encoded
		// only in schema 1 and only when isEncoder is set; for example "a b" is stored as "a+b".
		// If encoding fails, the raw value is stored.
		if (needReplace || !requestParams.containsKey(key)) {
			try {
				if (requestSchema == 1
						&& isEncoder) {
					requestParams
							.put(key, URLEncoder.encode(value, HTTP.UTF_8));
				} else {
					requestParams.put(key, value);
				}
			} catch (UnsupportedEncodingException e) {
				requestParams.put(key, value);
				e.printStackTrace();
			}
		}
	}

	public final void addParams(Map<String, String> map) {
		addParamsFromMap(map);
	}

	/**
	 * Null values become "", which buildGetUrl later skips, so such a key never reaches the GET
	 * URL. Keys already present are not replaced. Any exception, such as a null map, is logged and
	 * the remaining entries are dropped.
	 */
	final void addParamsFromMap(Map<String, String> map) {
		try {
			for (Entry<String, String> entry : map.entrySet()) {
				String value = entry.getValue() == null ? ""
						: entry.getValue();
				putParam(entry.getKey(), value, true, false);
			}
		} catch (Exception e) {
			Log.d(TAG, "addParamByHashMap encode error:" + e.getMessage());
		}
	}

	public final void useEncodedSchema() {
		// Leaves the schema at 1 from either 0 or 1; the throw is reached only if requestSchema
		// held some other value.
		switch (requestSchema) {
		case 0:
			this.requestSchema = 1;
			break;
		case 1:
			this.requestSchema = 1;
			break;
		default:
			throw new IllegalArgumentException(
					"setRequestSchema is illegal argument!");
		}
	}

	public final void usePlainSchema() {
		this.requestSchema = 0;
	}

	/**
	 * Returns a RawResponse in every case. A null response from executeWithRetry gives status 0
	 * with net_error, and schema 0 hands the whole request to sendPost, which runs its own IP
	 * fallback.
	 */
	private RawResponse sendRequest(String originalUrl) {
		originalUrl = UrlHelper.rewriteUrl(originalUrl);
		RawResponse rawResponse = new RawResponse();
		boolean isSucceed = false;
		if (requestSchema == 1) {
			Log.i(TAG, "sendRequest originalUrl:" + originalUrl);
			String escapeUrl = prepareUrl(originalUrl);
			Log.e("sort", "sort==" + escapeUrl);
			Log.i(TAG, "=======sendRequest escapeUrl:" + escapeUrl);
			String url = UrlHelper.rewriteUrl(escapeUrl);
			rawResponse = new RawResponse();
			Log.i(TAG, "WebRequest sendGet:" + url);
			HttpGet getRequest = new HttpGet(url);
			HttpResponse response = executeWithRetry(getRequest);
			if (response != null) {
				rawResponse = parseResponse(response);
			} else {
				rawResponse.setStatus(0);
				rawResponse.setContent(UrlHelper.appContext
						.getString(R.string.net_error));
			}
			// parseResponse has already copied the body into memory, so aborting here only
			// releases the request's connection.
			getRequest.abort();
			isSucceed = true;
		} else if (requestSchema == 0) {
			rawResponse = sendPost(originalUrl);
			isSucceed = true;
		}

		// isSucceed stays false only when requestSchema is neither 0 nor 1.
		if (!isSucceed) {
			rawResponse.setStatus(0);
			rawResponse.setContent(UrlHelper.appContext
					.getString(R.string.webservice_url_exception));
		}
		return rawResponse;
	}
	
	// 本站域名的请求改为经固定 IP 访问
	private static String toIpUrl(String url) {
		String tmpUrl = url;
		try {
			URL parsedUrl = new URL(tmpUrl);
			if (parsedUrl.getHost().contains(".newsapp.example")) {
				tmpUrl = tmpUrl.replace("http://",
						"http://203.0.113.49/");	
			}
		} catch (MalformedURLException e1) {
				e1.printStackTrace();
		}
		return tmpUrl;
	}
	
	// 近期 IP 访问有效时直接用 IP，否则域名失败后再用 IP 重试
	public final RawResponse sendGet(String originalUrl) {
		originalUrl = UrlHelper.rewriteUrl(originalUrl);
		RawResponse rawResponse = new RawResponse();
		// Inside the window the domain is not tried at all, so no lookup is spent on it.
		if (isRecentlyFailed()) {
			rawResponse = sendRequest(toIpUrl(originalUrl));
		} else {
			// networkFailed is cleared first, so only a lookup failure of this call retries through
			// the IP address.
			networkFailed = false;
			rawResponse = sendRequest(originalUrl);
			if (networkFailed) {
				String url = toIpUrl(originalUrl);
				rawResponse = sendRequest(url);
				// The window starts only when the IP attempt actually succeeds. A failed fallback
				// returns its own error response and records nothing.
				if (rawResponse.isSuccess()) {
					markFailure();
				}
			}
		}
		return rawResponse;
	}
	
	private static void markFailure() {
		// An active window is never extended, so it ends five minutes after the first recorded
		// success.
		if (!isRecentlyFailed()) {
			lastFailureTime.set(System.currentTimeMillis());
		}
	}

	private String prepareUrl(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		Log.i("TAG", "originalUrl: " + url);
		String urlStr = sb.toString();
		if (urlStr.endsWith("/")) {
			sb.deleteCharAt(sb.length() - 1);
		}

		String result = "";
		if (requestSchema == 1) {
			result = buildGetUrl(sb);
		} else {
			if (requestSchema == 0) {
				String base_url_str = "";
				int index = sb.indexOf("?");
				if (index != -1) {
					base_url_str = sb.substring(0, index);
					cutFieldToParamMap(index, sb);
					return base_url_str;
				}
			}
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Query fields are merged into requestParams before filtering, raw and replacing existing
	 * keys, so they override values from addParams. The entries are then sorted with
	 * EntryKeyComparator and joined, and a blank value drops its pair.
	 */
	public final String buildGetUrl(StringBuilder sb) {
		String base_url_str = "";
		int index = sb.indexOf("?");
		if (index != -1) {
			base_url_str = sb.substring(0, index).trim();
		} else {
			base_url_str = sb.toString().trim();
		}

		StringBuilder url_sb = new StringBuilder(base_url_str);

		if (index != -1) {
			cutFieldToParamMap(index, sb);
		}
		requestParams = BaseParamsFilter.filterBaseParams(requestParams);
		char SPLIT_AND_CHAR = '&';
		char SPLIT_EQUAL_CHAR = '=';
		List<Map.Entry<String, String>> paramList = null;
		if (requestParams != null && requestParams.size() != 0) {
			Set<Map.Entry<String, String>> requestParamsSet = requestParams
					.entrySet();
			paramList = new ArrayList<Map.Entry<String, String>>(
					requestParamsSet);
			Collections.sort(paramList, new EntryKeyComparator(this));
		}
		if (paramList != null && !paramList.isEmpty()) {
			url_sb.append("?");
			for (Map.Entry<String, String> entry : paramList) {
				if (entry.getValue() == null
						|| "".equals(entry.getValue().trim())) {
					continue;
				}
				url_sb.append(entry.getKey()).append(SPLIT_EQUAL_CHAR)
						.append(entry.getValue()).append(SPLIT_AND_CHAR);
			}
			// Drops the trailing '&'. If every value was blank, the appended '?' is the last
			// character, so the bare base URL is returned.
			url_sb.deleteCharAt(url_sb.length() - 1);
		}

		return url_sb.toString();
	}

	/**
	 * Example: with the query "a=1&b=2", the loop stores a=1 and leaves "b=2" for the step after
	 * it. With "a=1&", nothing is left, so only a is stored.
	 */
	private void cutFieldToParamMap(int index, StringBuilder sb) {
		String urlStr = sb.toString();
		urlStr = urlStr.substring(index + 1);
		int sc_index = urlStr.indexOf('=');
		index = urlStr.indexOf('&');
		// Each pass takes the text before the next '&' as one key=value pair; a field without '='
		// (as in "?flag&c=a", or an empty one from "&&" or a trailing '&') is skipped. The last
		// pair, which has no trailing '&', is handled after the loop.
		while (index != -1 && urlStr.trim().length() > 1) {
			if (sc_index != -1 && sc_index < index) {
				String key = urlStr.substring(0, sc_index);
				String value = urlStr.substring(sc_index + 1, index);
				putParam(key, value, false, true);
			}

			urlStr = urlStr.substring(index + 1);
			sc_index = urlStr.indexOf('=');
			index = urlStr.indexOf('&');
		}
		if (sc_index != -1) {
			String key = urlStr.substring(0, sc_index);
			String value = urlStr.substring(sc_index + 1);
			putParam(key, value, false, true);
		}
		Log.d(TAG, "################cutFieldToParamMap arfter===" + requestParams.toString());
	}

	public final RawResponse sendPost(String originalUrl) {
		originalUrl = UrlHelper.rewriteUrl(originalUrl);
		Map<String, String> urlParams = new HashMap<String, String>();
		String url = prepareUrl(originalUrl);
		Log.d(TAG, "################sendOtherPost url===" + url);
		String picPath = "";
		// A "pic" entry holds the local path of a file to upload and is not sent as a text field.
		// When there are several entries, the file part follows all text parts.
		for (Entry<String, String> entry : requestParams.entrySet()) {
			if (entry.getKey().equals("pic")) {
				picPath = entry.getValue();
			} else {
				urlParams.put(entry.getKey(), entry.getValue());
			}
		}
		RawResponse rawResponse = null;

		// The fallback follows the same rule as sendGet: direct IP use inside the window,
		// otherwise the domain first and the IP form only after a failed lookup.
		if (isRecentlyFailed()) {
			rawResponse = postMultipart(toIpUrl(url), urlParams, picPath);
		} else {
			networkFailed = false;
			rawResponse = postMultipart(url, urlParams, picPath);
			if (networkFailed) {
				String ip_url = toIpUrl(url);
				rawResponse = postMultipart(ip_url, urlParams, picPath);
				if (rawResponse.isSuccess()) {
					markFailure();
				}
			}
		}
		return rawResponse;
	}

	private RawResponse postMultipart(String originalUrl,
			Map<String, String> urlParams, String filePath) {
		
		InputStream in = null;
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		originalUrl = UrlHelper.rewriteUrl(originalUrl);
		RawResponse rawResponse = new RawResponse();
		try {
			URL url = new URL(originalUrl);
			// The header declares the boundary without a leading "--". Each part starts with "--"
			// plus the boundary, and the closing line adds "--" after it as well.
			String name = "--------------et567z";
			String preFix = "--";
			Log.e(TAG, "postImg : " + originalUrl);
			int networkType = NetworkUtils.getNetworkType(UrlHelper.appContext);
			if (networkType != 6) {
				String endpoint = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				java.net.Proxy proxy = null;
				if (endpoint != null && port != -1) {
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
							endpoint, port));
				} else {
					if (networkType == 4) {
						proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
					} else if (networkType == 5) {
						proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
					}
				}
				con = (HttpURLConnection) url.openConnection(proxy);
			} else {
				con = (HttpURLConnection) url.openConnection();
			}
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "Multipart/form-data"
					+ ";boundary=" + name);

			StringBuilder strBuilder = new StringBuilder();
			Set<?> entrys = urlParams.entrySet();
			Iterator<?> iterator = entrys.iterator();
			while (iterator.hasNext()) {
				@SuppressWarnings("unchecked")
				Entry<String, String> entry = (Entry<String, String>) iterator
						.next();
				strBuilder.append(preFix + name + "\r\n");
				strBuilder.append("Content-Disposition: form-data; "
						+ "name=\"" + entry.getKey() + "\"\r\n\r\n");
				strBuilder.append(entry.getValue());
				strBuilder.append("\r\n");
			}
			
			Log.e(TAG, "post params: " + strBuilder.toString());
			ds = new DataOutputStream(con.getOutputStream());
			// getBytes uses the platform default charset, while the header announces UTF-8.
			ds.write(strBuilder.toString().getBytes());

			if (filePath != null && !filePath.equals("")) {
				BufferedInputStream inputStream = new BufferedInputStream(
						new FileInputStream(filePath));
				// The whole file is read into memory in one read call. If that call returns fewer
				// bytes than available reported, the IOException ends the request with no status
				// set on the response.
				int fileSize = inputStream.available();
				byte[] fileData = new byte[fileSize];
				int readTotalSize = inputStream.read(fileData);
				if (fileSize != readTotalSize) {
					inputStream.close();
					throw new IOException("read file is error");
				}
				inputStream.close();
				StringBuilder fileStrBuilder = new StringBuilder();
				fileStrBuilder.append(preFix).append(name).append("\r\n");
				fileStrBuilder
						.append("Content-Disposition: form-data;name=\"pic\";filename=\"temp.jpg\"")
						.append("\r\n");
				fileStrBuilder.append("Content-Type: image/jpg").append("\r\n")
						.append("\r\n");
				ds.write(fileStrBuilder.toString().getBytes());
				ds.write(fileData, 0, fileData.length);
				ds.write("\r\n".getBytes());
			}
			ds.write((preFix + name + preFix + "\r\n").getBytes());
			ds.flush();
			// Asking for the status code is what sends the request and waits for the reply.
			int responseCode = con.getResponseCode();
			Log.i(TAG, "WebRequest's sendOtherPost responseCode: " + responseCode);
			if (responseCode != HttpURLConnection.HTTP_OK) {
				rawResponse.setStatus(0);
				rawResponse.setContent(UrlHelper.appContext
						.getString(R.string.net_error));
			} else {
				in = con.getInputStream();
				InputStreamReader reader = new InputStreamReader(in, HTTP.UTF_8);
				int ch;
				StringBuilder result = new StringBuilder();
				while ((ch = reader.read()) != -1) {
					result.append((char) ch);
				}
				rawResponse.setStatus(1);
				// The response is decoded as UTF-8, as parseResponse does; the length is the one the
				// server declares, -1 when it sends none.
				rawResponse.setContentEncoding(result.toString());
				rawResponse
						.setContentLength(con.getContentLength());
			}
		} catch (UnknownHostException e) {
			networkFailed = true;
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (ds != null) {
					ds.flush();
					ds.close();
				}
				if (con != null) {
					con.disconnect();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return rawResponse;
		
	}

	private HttpResponse executeWithRetry(HttpUriRequest request) {
		HttpResponse response = null;
		DefaultHttpClient client = httpClient;
		boolean retry = true;
		int excuteRetryOfTimeout = 0;
		// A null client, for example after shutdown, skips the loop and returns null.
		while (retry && excuteRetryOfTimeout < retryCount && client != null) {
			try {
				URI uri = request.getURI();
				// The ++ inside this log argument is the only place the counter advances; without
				// it, exceptions that don't break would retry forever.
				Log.i(TAG, uri + "excuteRetryOfTimeout access network："
						+ excuteRetryOfTimeout++);
				
				response = client.execute(request);
				break;
			} catch (UnknownHostException e1) {
				networkFailed = true;
				Log.i(TAG, request.getURI()
						+ "retry access network(UnknownHostException)："
						+ excuteRetryOfTimeout);
				break;
			} catch (ClientProtocolException cpe) {
				Log.i(TAG, request.getURI()
						+ "retry access network(ClientProtocolException)："
						+ excuteRetryOfTimeout);
			} catch (IOException ioe) {
					// ClientProtocolException is caught above, so only other I/O errors reach this
					// point. With retryCount 2, the first failure leaves the counter at 1 and
					// retries; the second leaves it at 2 and returns null.
					retry = excuteRetryOfTimeout < retryCount;
					if (retry) {
						Log.i(TAG, request.getURI()
								+ "retry access network(IOException)："
								+ excuteRetryOfTimeout);
					} else {
						Log.i(TAG, request.getURI()
								+ "retry access network is over");
						response = null;
						break;
					}
			} catch (Exception ex) {
				Log.i(TAG, request.getURI()
						+ "retry access network(Exception)："
						+ excuteRetryOfTimeout);
				ex.printStackTrace();
			}
		}
		
		return response;
	}

	private static RawResponse parseResponse(HttpResponse response) {
		RawResponse rawResponse = new RawResponse();
		int statusCode;

		InputStream in = null;
		InputStream inputStream = null;
		GZIPInputStream gzin = null;
		// Starts at 10 KB and grows as chunks are appended, so the whole decoded body sits in
		// memory before conversion.
		ByteArrayBuffer baf = new ByteArrayBuffer(1024 * 10);
		try {
			if (response != null) {
				statusCode = response.getStatusLine().getStatusCode();
				Log.i(TAG, "response statusCode: " + statusCode);
				// Any status other than 200 returns webservice_api_exception without reading the
				// body.
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity httpEntity = response.getEntity();
					if (httpEntity != null) {
						Header contentEncoding = response
								.getFirstHeader("Content-Encoding");
						String encoding = null;
						if (contentEncoding != null) {
							encoding = contentEncoding.getValue().trim();
						}
						HttpEntity temp = null;
						try {
							// BufferedHttpEntity copies the content into memory when the wrapped
							// entity is not repeatable, so a body too large to hold becomes the
							// webservice_system_oom response.
							temp = new BufferedHttpEntity(httpEntity);
						} catch (OutOfMemoryError e1) {
							System.gc();
							rawResponse.setStatus(0);
							rawResponse
									.setContent(UrlHelper.appContext
											.getString(R.string.webservice_system_oom));
							return rawResponse;
						}
						in = temp.getContent();
						temp.consumeContent();
						// Only an exact "gzip" Content-Encoding value is decompressed; any other
						// value is read as is.
						if (encoding != null && encoding.equals("gzip")) {
							gzin = new GZIPInputStream(in);
							inputStream = new BufferedInputStream(gzin);
						} else {
							inputStream = new BufferedInputStream(in);
						}
						String resultContent = "";
						try {
							byte[] bb = new byte[1024 * 10];
							while (true) {
								int ci = inputStream.read(bb, 0, bb.length);
								if (ci < 0) {
									break;
								}
								baf.append(bb, 0, ci);
							}
							byte[] resultBytes = baf.toByteArray();
							resultContent = new String(resultBytes, "utf-8");
						} catch (OutOfMemoryError e1) {
							System.gc();
							rawResponse.setStatus(0);
							rawResponse
									.setContent(UrlHelper.appContext
											.getString(R.string.webservice_system_oom));
							return rawResponse;
						}
						// The recorded length is the one the entity declares: -1 when unknown, and
						// the compressed size for gzip bodies.
						rawResponse.setStatus(1);
						rawResponse.setContentEncoding(resultContent);
						rawResponse
								.setContentLength(httpEntity
										.getContentLength());
						rawResponse.appendStatusMessage();
					}
					httpEntity.consumeContent();
				} else {
					rawResponse.setStatus(0);
					rawResponse.setContent(UrlHelper.appContext
							.getString(R.string.webservice_api_exception));
				}
			} else {
				rawResponse.setStatus(0);
				rawResponse.setContent(UrlHelper.appContext
						.getString(R.string.net_error));
			}
		} catch (UnsupportedEncodingException uee) {
			// On these exceptions the response is returned as constructed, with no status set
			// here.
			uee.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			baf.clear();
			if (in != null) {
				try {
					in.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
			if (gzin != null) {
				try {
					gzin.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		}
		return rawResponse;
	}

	private static boolean isRecentlyFailed() {
		long lastFailure = lastFailureTime.get();
		long now = System.currentTimeMillis();
		// With a failure stored at time T, T+299999 ms is still inside the window, but at T+300000
		// the strict comparison makes it false.
		return lastFailure != 0 && lastFailure > now - 5 * 60 * 1000;
	}
	
	/**
	 * The result may be null when openStream fails on the rewritten URL.
	 */
	private InputStream downloadPatchMediaByIp(String mediaUrl) {
		Log.e(TAG, "downloadPatchMedia patch ip is effective");
		InputStream in = null;
		String mediaIpUrl = toIpUrl(mediaUrl);
		in = openStream(mediaIpUrl);
		Log.e(TAG, "downloadPatchMedia patch mediaUrl: " + mediaIpUrl);
		return in;
	}
	
	/**
	 * A null URL returns null. Closing the returned stream, which keeps its connection open, is
	 * left to the caller.
	 */
	public final InputStream downloadPatchMedia(String mediaUrls) {
		Log.e(TAG, "downloadPatchMedia ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+mediaUrls);
		InputStream in = null;
		long t1 = System.currentTimeMillis();
		if (mediaUrls != null) {
			if (isRecentlyFailed()) {
				in = downloadPatchMediaByIp(mediaUrls);
			} else {
				networkFailed = false;
				in = openStream(mediaUrls);
				// The IP retry runs after a failed lookup or a 503 from openStream. The window
				// starts only when that retry gives a stream.
				if (networkFailed) {
					in = downloadPatchMediaByIp(mediaUrls);
					if (in != null) {
						markFailure();
					}
				}
			}
		}
		long t2 = System.currentTimeMillis();
		Log.e(TAG, "downloadPatchMedia Time: " + (t2 - t1));
		return in;
	}
	
	/**
	 * Uses a 5 s connect timeout and a 20 s read timeout, with no proxy handling. Any failure
	 * returns null, and the stream reports the server's declared length through
	 * ContentLengthInputStream over a 32 KB buffer.
	 */
	private InputStream openStream(String url) {
		InputStream inputStream = null;
		try {
			URL urlStream = new URL(url);
			HttpURLConnection mHttpURLConnection = (HttpURLConnection) urlStream
					.openConnection();
			mHttpURLConnection.setRequestMethod("GET");
			mHttpURLConnection.setConnectTimeout(5000);
			mHttpURLConnection.setReadTimeout(20000);
			mHttpURLConnection.connect();
			// The 503 flag is set before getInputStream, which then throws on that status, so the
			// caller sees null with networkFailed set.
			if(mHttpURLConnection.getResponseCode() == 503){
				networkFailed = true;
			}
			InputStream in = mHttpURLConnection.getInputStream();
			inputStream = new ContentLengthInputStream(new BufferedInputStream(in, 32768),
					mHttpURLConnection.getContentLength());
		} catch (UnknownHostException e1) {
			networkFailed = true;
			e1.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	

	
	/**
	 * After this, executeWithRetry finds no client, so sendRequest returns net_error and
	 * fetchEntity returns null.
	 */
	public final void shutdown() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}


    public final HttpEntity fetchEntity(String entitySource) {
        HttpEntity entity = null;
        DefaultHttpClient httpClient = this.httpClient;
        if (null != httpClient) {
            HttpGet httpGet = new HttpGet(entitySource);
            // These timeouts go into the client's own parameters, so later GETs from this instance
            // also wait up to 30 s.
            httpClient.getParams().setParameter(
                    HttpConnectionParams.CONNECTION_TIMEOUT, 30 * 1000); // 连接超时
            httpClient.getParams().setParameter(
                    HttpConnectionParams.SO_TIMEOUT, 30 * 1000); // 读取超时
            HttpResponse response = executeWithRetry(httpGet);
            // Only a 200 response returns its entity, unread. The caller consumes it, which
            // releases the pooled connection.
            if (null != response
                    && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity temp = response.getEntity();
                if (null != temp) {
                    entity = temp;
                }
            }
        }
        return entity;
    }
	
}

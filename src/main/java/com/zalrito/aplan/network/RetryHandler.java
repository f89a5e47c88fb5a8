/*
 * Decides for Apache HttpClient whether a failed request execution is tried again, using the retry
 * limit held by the owning HttpRequester. The checks run in a fixed order and the first match
 * wins: limit reached, then a dropped server response, then an SSL handshake failure, then a
 * request that carries an entity; every other IOException is retried.
 */
package com.zalrito.aplan.network;

import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler
{
  final HttpRequester client;

  RetryHandler(HttpRequester client)
  {
    this.client = client;
  }

  public final synchronized boolean retryRequest(IOException exception, int executionCount, HttpContext context)
  {
    boolean retry;
    // executionCount counts the attempts made so far; with retryCount 3, failures on attempts 1
    // and 2 may retry and a failure on attempt 3 stops.
    if (executionCount >= this.client.retryCount)
    {
      Log.e(HttpRequester.TAG, "测试---->如果超过最大重试次数，那么就不要继续了");
      retry = false;
    }
    else if (exception instanceof NoHttpResponseException)
    {
      Log.e(HttpRequester.TAG, "测试---->如果服务器丢掉了连接，那么就重试");
      retry = true;
    }
    else if (exception instanceof SSLHandshakeException)
    {
      Log.e(HttpRequester.TAG, "测试---->如果二次握手，那么就不要继续了");
      retry = false;
    }
    else if (context.getAttribute("http.request") instanceof HttpEntityEnclosingRequest)
    {
      Log.e(HttpRequester.TAG, "测试---->如果请求被认为是非幂等的，那么就不要继续了");
      retry = false;
    }
    else
    {
      Log.e(HttpRequester.TAG, "测试---->重定向机制生效!");
      retry = true;
    }
    return retry;
  }
}

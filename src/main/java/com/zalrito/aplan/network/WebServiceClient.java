/*
 * Static entry points that send one HTTP request through a fresh HttpRequester and turn its
 * RawResponse into a WebServiceResult. Each call creates the requester, picks a schema mode,
 * copies the parameter map in, sends, shuts the requester down and then converts. A null URL
 * short-circuits with a failure result that carries a localized message. Conversion parses the
 * JSON fields "msg", "stat" and either "data" or "bind_info" when the response status is 1.
 */
package com.zalrito.aplan.network;

import android.util.Log;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.UrlHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceClient
{
  public static final String TAG = WebServiceClient.class.getSimpleName();
  /**
   * Created lazily by getInstance; the static request methods do not go through it.
   */
  private static WebServiceClient instance = null;

  private WebServiceClient()
  {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized WebServiceClient getInstance()
  {
    WebServiceClient client;
    if (instance != null)
    {
      client = instance;
    }
    else
    {
      client = new WebServiceClient();
      instance = client;
    }
    return client;
  }

  public static WebServiceResult requestGet(String url, Map<String, String> params)
  {
    // The failure result here uses code 0, while requestPost and requestPostRaw use -1.
    if (url == null)
    {
      WebServiceResult failure = new WebServiceResult();
      failure.setCode(0);
      failure.setMessage(UrlHelper.appContext.getString(R.string.webservice_url_exception));
      return failure;
    }
    HttpRequester requester = new HttpRequester();
    requester.useEncodedSchema();
    requester.addParamsFromMap(params);
    RawResponse response = requester.sendGet(url);
    // Shutdown runs after the response has been read into RawResponse, so the conversion only
    // works on values already held there.
    requester.shutdown();
    return toWebServiceResult(response);
  }

  public static WebServiceResult requestPost(String url, Map<String, String> params)
  {
    if (url == null)
    {
      WebServiceResult failure = new WebServiceResult();
      failure.setCode(-1);
      failure.setMessage(UrlHelper.appContext.getString(R.string.webservice_url_exception));
      return failure;
    }
    HttpRequester requester = new HttpRequester();
    requester.useEncodedSchema();
    requester.addParamsFromMap(params);
    RawResponse response = requester.sendGet(url);
    requester.shutdown();
    return toWebServiceResult(response);
  }

  public static WebServiceResult requestPostRaw(String url, Map<String, String> params)
  {
    HttpRequester requester = new HttpRequester();
    // An empty URL is rejected here as well as null.
    if ((url == null) || (url.equals("")))
    {
      WebServiceResult failure = new WebServiceResult();
      failure.setCode(-1);
      failure.setMessage(UrlHelper.appContext.getString(R.string.webservice_url_exception));
      return failure;
    }
    // Unlike the other two methods, this one uses the plain schema and sendPost.
    requester.usePlainSchema();
    requester.addParamsFromMap(params);
    RawResponse response = requester.sendPost(url);
    requester.shutdown();
    return toWebServiceResult(response);
  }

  /**
   * A status of 1 with a non-null string from getContentEncoding is parsed as JSON; any other case
   * copies the raw content and status into the message and code.
   */
  private static WebServiceResult toWebServiceResult(RawResponse rawResponse)
  {
    WebServiceResult result = new WebServiceResult();
    String body = rawResponse.getContentEncoding();
    Log.d(TAG, "allOriginalData = " + body);
    if ((rawResponse.getStatus() == 1) && (body != null))
    {
      try
      {
        // Parse errors are printed and swallowed, so a partly filled result is returned: a missing
        // or non-numeric "stat" throws after "msg" was set and leaves the code at its default 0.
        JSONObject json = new JSONObject(body);
        if (json.has("msg"))
          result.setMessage(json.getString("msg"));
        result.setCode(Integer.parseInt(json.getString("stat")));
        // "data" takes priority; "bind_info" is read only when "data" is absent.
        if (json.has("data"))
        {
          result.setData(json.getString("data"));
        }
        else if (json.has("bind_info"))
        {
          Log.d(TAG, "=======WebService's webResponseToWebServiceResult has bind_info");
          result.setBindInfo(json.getString("bind_info"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
      catch (ClassCastException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      result.setMessage(rawResponse.getContent());
      result.setCode(rawResponse.getStatus());
    }
    return result;
  }
}

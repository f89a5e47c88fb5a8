package com.zalrito.aplan.network;

import android.util.Log;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.UrlHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper. Each request builds its own HttpRequester and shuts it down after one call.
 */
public class WebServiceClient
{
  public static final String TAG = WebServiceClient.class.getSimpleName();
  private static WebServiceClient instance = null;

  private WebServiceClient()
  {
  }

  public static synchronized WebServiceClient getInstance()
  {
    WebServiceClient localWebServiceClient;
    if (instance != null)
    {
      localWebServiceClient = instance;
    }
    else
    {
      localWebServiceClient = new WebServiceClient();
      instance = localWebServiceClient;
    }
    return localWebServiceClient;
  }

  public static WebServiceResult requestGet(String paramString, Map<String, String> paramMap)
  {
    // A null URL returns code 0 here. requestPost and requestPostRaw use -1 for the same case.
    if (paramString == null)
    {
      WebServiceResult localWebServiceResult1 = new WebServiceResult();
      localWebServiceResult1.setCode(0);
      localWebServiceResult1.setMessage(UrlHelper.appContext.getString(R.string.webservice_url_exception));
      return localWebServiceResult1;
    }
    HttpRequester localHttpRequester = new HttpRequester();
    localHttpRequester.useEncodedSchema();
    localHttpRequester.addParamsFromMap(paramMap);
    RawResponse localRawResponse = localHttpRequester.sendGet(paramString);
    localHttpRequester.shutdown2();
    return toWebServiceResult(localRawResponse);
  }

  public static WebServiceResult requestPost(String paramString, Map<String, String> paramMap)
  {
    if (paramString == null)
    {
      WebServiceResult localWebServiceResult1 = new WebServiceResult();
      localWebServiceResult1.setCode(-1);
      localWebServiceResult1.setMessage(UrlHelper.appContext.getString(R.string.webservice_url_exception));
      return localWebServiceResult1;
    }
    HttpRequester localHttpRequester = new HttpRequester();
    localHttpRequester.useEncodedSchema();
    localHttpRequester.addParamsFromMap(paramMap);
    // This sends a GET, so requestPost behaves like requestGet except for the code on a null URL.
    RawResponse localRawResponse = localHttpRequester.sendGet(paramString);
    localHttpRequester.shutdown2();
    return toWebServiceResult(localRawResponse);
  }

  public static WebServiceResult requestPostRaw(String paramString, Map<String, String> paramMap)
  {
    HttpRequester localHttpRequester = new HttpRequester();
    // Unlike the other two methods, an empty URL is also rejected here, and the params go over the
    // plain schema by POST.
    if ((paramString == null) || (paramString.equals("")))
    {
      WebServiceResult localWebServiceResult1 = new WebServiceResult();
      localWebServiceResult1.setCode(-1);
      localWebServiceResult1.setMessage(UrlHelper.appContext.getString(R.string.webservice_url_exception));
      return localWebServiceResult1;
    }
    localHttpRequester.usePlainSchema();
    localHttpRequester.addParamsFromMap(paramMap);
    RawResponse localRawResponse = localHttpRequester.sendPost(paramString);
    localHttpRequester.shutdown2();
    return toWebServiceResult(localRawResponse);
  }

  /**
   * The JSON body is read from getContentEncoding, not getContent. On failure the result carries
   * the raw content and the status as its code.
   */
  private static WebServiceResult toWebServiceResult(RawResponse paramRawResponse)
  {
    WebServiceResult localWebServiceResult = new WebServiceResult();
    String str = paramRawResponse.getContentEncoding();
    Log.d(TAG, "allOriginalData = " + str);
    if ((paramRawResponse.getStatus() == 1) && (str != null))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (localJSONObject.has("msg"))
          localWebServiceResult.setMessage(localJSONObject.getString("msg"));
        // The "stat" field is required. Parse errors are only printed, so a partially filled
        // result with code 0 can come back.
        localWebServiceResult.setCode(Integer.parseInt(localJSONObject.getString("stat")));
        if (localJSONObject.has("data"))
        {
          localWebServiceResult.setData(localJSONObject.getString("data"));
        }
        else if (localJSONObject.has("bind_info"))
        {
          Log.d(TAG, "=======WebService's webResponseToWebServiceResult has bind_info");
          localWebServiceResult.setBindInfo(localJSONObject.getString("bind_info"));
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
      }
      catch (ClassCastException localClassCastException)
      {
        localClassCastException.printStackTrace();
      }
    }
    else
    {
      localWebServiceResult.setMessage(paramRawResponse.getContent());
      localWebServiceResult.setCode(paramRawResponse.getStatus());
    }
    return localWebServiceResult;
  }
}

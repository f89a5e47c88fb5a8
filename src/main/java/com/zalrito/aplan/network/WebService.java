/*
 * Turns a URL, with optional parameters, into a parsed WebServiceResult. Each request method
 * builds or receives a WebRequest, sends it and closes it. It then passes the WebResponse to
 * webResponseToWebServiceResult, which reads a JSON envelope of stat, msg and data or bind_info. A
 * missing URL produces an error result with a localized message, read through UrlUtils.context,
 * instead of a request. The single shared instance keeps no per-request state.
 */
package com.zalrito.aplan.network;

import android.util.Log;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.UrlUtils;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebService {

    public static final String TAG = WebService.class.getSimpleName();

    private static WebService wsInstanceService = null;

    private WebService() {

    }

    /**
     * 单例获取WebService
     *
     * @return
     */
    public synchronized static WebService getInstance() {
        // Synchronized lazy creation, so concurrent first calls share one instance.
        if (wsInstanceService != null)
            return wsInstanceService;
        else {
            wsInstanceService = new WebService();
            return wsInstanceService;
        }
    }

    public WebServiceResult getWebServiceResult(String url) {
        WebServiceResult wsr = null;
        // Text that begins with "null", such as "null/api", is treated like a null URL and no
        // request is made.
        if (url != null && (!url.startsWith("null"))) {
            //进行服务器请求的操作
            WebRequest wr = new WebRequest();

            WebResponse response = wr.sendRequestPatch(url);
            // The request is closed as soon as the response is returned, before parsing.
            wr.close();

            //解析response生成webservice result并返回
            wsr = WebService.this.webResponseToWebServiceResult(response, url);
        } else {
            wsr = getWebServiceRsult_nullUrl();
        }
        return wsr;
    }

    /**
     * Sends the caller's already configured request and closes it here; only a null URL is
     * rejected, not one beginning with "null".
     */
    public WebServiceResult getWebServiceResult(String url, WebRequest webrequest) {

        WebServiceResult wsr = null;
        if (url == null) {
            wsr = getWebServiceRsult_nullUrl();
        } else {
            //进行服务器请求的操作
            WebRequest request = webrequest;

            WebResponse response = request.sendRequestPatch(url);
            request.close();

            //解析response生成webservice result并返回
            wsr = WebService.this.webResponseToWebServiceResult(response, url);
        }
        return wsr;
    }


    /**
     * url可以携带参数，也可以不携带参数，具体看网址服务器接口，
     * 参数应该包括get参数,和post参数
     *
     * @param url
     * @param params
     * @return
     */
    public WebServiceResult getWebServiceResult(String url,
                                                Map<String, String> params) {
        WebServiceResult wsr = null;
        if (url == null) {
            wsr = getWebServiceRsult_nullUrl();
        } else {
            //设置请求
            WebRequest wr = new WebRequest();
            wr.setRequestSchema(1);
            // Parameters are always added with transcoding turned on in this overload.
            wr.addParamByHashMap(params, true);
            WebResponse response = wr.sendRequestPatch(url);
            wr.close();
            wsr = webResponseToWebServiceResult(response, url);
        }
        return wsr;
    }

    public WebServiceResult getWebServiceResult(String url, Map<String, String> params, int MAX_ACCESS_COUNT) {
        WebServiceResult wsr = null;
        if (url == null) {
            wsr = getWebServiceRsult_nullUrl();
        } else {
            //设置请求
            WebRequest wr = new WebRequest();
            // Same as the overload above except that the caller's access-count limit is applied to
            // the request first.
            wr.setMAX_ACCESS_COUNT(MAX_ACCESS_COUNT);
            wr.setRequestSchema(1);
            wr.addParamByHashMap(params, true);
            WebResponse response = wr.sendRequestPatch(url);
            wr.close();
            wsr = webResponseToWebServiceResult(response, url);
        }
        return wsr;
    }

    /**
     * Error result shared by the overloads above; the message comes from a string resource, so
     * UrlUtils.context must already be set.
     */
    private WebServiceResult getWebServiceRsult_nullUrl() {
        WebServiceResult wsr;
        wsr = new WebServiceResult();
        wsr.setState(0);
        wsr.setMsg(UrlUtils.context.getString(R.string.webservice_url_exception));
        return wsr;
    }

    /**
     * @param url
     * @param params
     * @param isTranscode
     * @return
     */
    public WebServiceResult getWebServiceResult(String url,
                                                Map<String, String> params, boolean isTranscode) {

        WebServiceResult wsr = null;
        if (url == null) {
            wsr = new WebServiceResult();
            // Builds its own error result rather than calling getWebServiceRsult_nullUrl, with
            // state RESULT_ERROR.
            wsr.setState(WebServiceResult.RESULT_ERROR);
            wsr.setMsg(UrlUtils.context.getString(R.string.webservice_url_exception));
        } else {
            //设置请求
            WebRequest wr = new WebRequest();
            wr.setRequestSchema(1);
            wr.addParamByHashMap(params, isTranscode);

            WebResponse response = wr.sendRequestPatch(url);
            wr.close();

            //解析response生成webservice result并返回
            wsr = WebService.this.webResponseToWebServiceResult(response, url);
        }
        return wsr;
    }

    /**
     * 网络请求:post请求
     *
     * @param strUrl
     * @param params
     * @param isTranscode 参数是否转码
     * @return
     */
    public WebServiceResult getWsrByOtherPost(String strUrl, Map<String, String> params, boolean isTranscode) {
        WebServiceResult webServiceResult = null;
        WebRequest webRequest = new WebRequest();
        // Unlike the other overloads, an empty URL is also rejected, and the request goes out
        // through setIsPost and sendOtherPost instead of sendRequestPatch.
        if (strUrl != null && (!strUrl.equals(""))) {
            webRequest.setIsPost();
            webRequest.addParamByHashMap(params, isTranscode);
            WebResponse response = webRequest.sendOtherPost(strUrl);
            webRequest.close();
            webServiceResult = WebService.this.webResponseToWebServiceResult(response, strUrl);
        } else {
            webServiceResult = new WebServiceResult();
            webServiceResult.setState(WebServiceResult.RESULT_ERROR);
            webServiceResult.setMsg(UrlUtils.context.getString(R.string.webservice_url_exception));
        }
        return webServiceResult;
    }

    /**
     * 默认认为参数值已做过转码
     *
     * @param strUrl
     * @param params
     * @return
     */
    public WebServiceResult getWsrByOtherPost(String strUrl, Map<String, String> params) {
        WebServiceResult webServiceResult = null;
        // Passes isTranscode false, so parameter values are sent as given.
        webServiceResult = getWsrByOtherPost(strUrl, params, false);
        return webServiceResult;
    }


    /**
     * 解析响应
     *
     * @param webResponse
     * @param strUrl
     * @return
     */
    protected WebServiceResult webResponseToWebServiceResult(WebResponse webResponse, String strUrl) {
        // Only a RESPONSE_SUCCESS response with a body is parsed; e.g.
        // {"stat":"1","msg":"ok","data":"x"} gives state 1, message "ok" and data "x", and data
        // wins over bind_info when both exist. A JSON, number or cast error is printed and the
        // partly filled result is returned, so {"msg":"ok"} with no stat keeps msg but never sets
        // the state.
        WebServiceResult wsr = new WebServiceResult();

        String allOriginalData = webResponse.getOriginalData();
        Log.d(TAG,  "allOriginalData = " + allOriginalData);

        if (webResponse.getState() == WebResponse.RESPONSE_SUCCESS && allOriginalData != null) {
            try {
                //将字符串转成json对象
                JSONObject allObj = new JSONObject(allOriginalData);

                //获取消息
                if (allObj.has("msg")) {
                    wsr.setMsg(allObj.getString("msg"));
                }

                //获取状态码及原始数据
                wsr.setState(Integer.parseInt(allObj.getString("stat")));
                if (allObj.has("data")) {
                    wsr.setOriginalData(allObj.getString("data"));
                } else if (allObj.has("bind_info")) {
                    Log.d(TAG, "=======WebService's webResponseToWebServiceResult has bind_info");
                    wsr.setBind_info(allObj.getString("bind_info"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        } else {

            //返回信息为webResponse中的信息
            wsr.setMsg(webResponse.getResMessage());
            wsr.setState(webResponse.getState());
        }

        return wsr;
    }

    /**
     * 获取服务器上的版本号
     */
    public String getServiceVersion(String strUrl) {
        WebRequest wr = new WebRequest();
        WebResponse response = wr.sendRequestPatch(strUrl);
        wr.close();
        // Returns the raw body without JSON parsing, or null only when no response object came
        // back.
        if (response == null) {
            return null;
        }
        return response.getOriginalData();
    }

    /**
     * 下载指定路径的文件，以流的形式返回。
     *
     * @param url
     * @return
     */
    public InputStream getAdZipDownResult(String url) {
        // Unlike the other request methods, close is not called here; the stream from getAdZip is
        // handed straight to the caller.
        WebRequest wr = new WebRequest();
        return wr.getAdZip(url);
    }

}

// Stand-in for WeChat's old open SDK: the handler WeChat's replies are given to.
package com.tencent.mm.sdk.openapi;

/**
 * Empty; the SDK's declares onReq and onResp.
 */
public interface IWXAPIEventHandler {
}

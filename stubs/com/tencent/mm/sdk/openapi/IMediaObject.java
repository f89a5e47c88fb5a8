// Stand-in for WeChat's old open SDK: the content of a message (web page, text, app data).
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}

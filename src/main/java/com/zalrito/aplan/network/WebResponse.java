/*
 * Carries one request's outcome between the request and service layers: a success or fail state,
 * the content length, a status message and the raw body text. State starts as RESPONSE_FAIL and
 * length as -1 until set.
 */
package com.zalrito.aplan.network;

/**
 * 在webrequest和webservice直接传递的响应信息
 * 传递的信息应该包括 response stat 对应转化为的状态（success,fail,other）
 * response length 服务器返回内容的长度
 * response message 可能是协议的返回status（对应转化为的状态，程序内部定义的状态，属于访问出现错误，错误码请看错误英文提示）
 * originalData 服务器返回的内容
 *
 */
public class WebResponse {
    public final static int RESPONSE_SUCCESS = 1;

    public final static int RESPONSE_FAIL = 0;

    //响应接收数据的长度
    private long length = -1;

    //请求状态,success,fail,other
    private int state = RESPONSE_FAIL;

    //响应结果的状态信息
    private String resMessage = null;

    //响应结果
    private String originalData = null;


    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getState() {
        return state;
    }

    /**
     * 当程序判断响应成功或失败时使用
     *
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 响应成功时返回true
     *
     * @return 响应状态
     */
    public boolean isSuccess() {
        return this.state == RESPONSE_SUCCESS;
    }

    /**
     * @return 响应返回信息
     */
    public String getResMessage() {
        return resMessage;
    }

    /**
     * 默认是响应服务器返回信息为主
     *
     * @param resMessage 访问服务器响应状态
     */
    public void setResMessage(String resMessage) {
        // Stored only while state is exactly RESPONSE_FAIL or RESPONSE_SUCCESS; any other state
        // value leaves the message unchanged.
        if (this.state == RESPONSE_FAIL) this.resMessage = resMessage;
        if (this.state == RESPONSE_SUCCESS) this.resMessage = resMessage;

    }

    /**
     * 内部将程序的响应情况拼接为resMessage数据
     */
    public void setResMessage() {
        // Appends rather than replaces, the length note first and then the state text; if no
        // message was set before, Java string concatenation makes the result start with "null".
        if (this.length < 0)
            this.resMessage += "the response content is unknown or excceds Long.MAX_VALUE";
        if (this.state == RESPONSE_FAIL) this.resMessage += "response fail";
        if (this.state == RESPONSE_SUCCESS) this.resMessage += "response success";

    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }


}

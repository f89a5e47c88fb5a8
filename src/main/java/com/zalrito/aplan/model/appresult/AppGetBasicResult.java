/*
 * Base class for decoded server replies. It holds a status code, a message and, for expired
 * sessions, a pk and type pair, and maps known codes to checks such as isNormal and
 * isAuthorizedExpired. Subclasses override fillWithJSONObject to read their own fields, while
 * fillWithWebServiceResult copies the status part from a WebServiceResult.
 */
package com.zalrito.aplan.model.appresult;

import android.util.Log;

import com.zalrito.aplan.network.WebServiceResult;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppGetBasicResult implements Serializable {
	private static final long serialVersionUID = -7528376734748838562L;
	
	public static final int CHANNEL_BACKISSUE_FLAG = -1045;

	protected int state = 1;	//默认为正常的状态
	private String msg = "";
	private String pk = null;
	private String type = null;


	
	public AppGetBasicResult() {}

	/**
	 * Copies only the message and code; pk and type stay null.
	 */
	public AppGetBasicResult(WebServiceResult result) {
		this.msg = result.getMessage();
		this.state = result.getCode();
	}

	/**
	 * Empty here, so subclasses that call super run nothing before they parse their own keys.
	 */
	public void fillWithJSONObject(JSONObject jsonObject) {}

	/**
	 * pk and type are set only when the result reports an expired session; otherwise their earlier
	 * values are kept. The data is logged at error level on every call.
	 */
	public void fillWithWebServiceResult(WebServiceResult result) {
		Log.e("AppGetBasicResult", "data: " + result.getData());
		this.msg = result.getMessage();
		this.state = result.getCode();
		if (result.isSessionExpired()) {
			this.pk = result.getBindPk();
			this.type = result.getBindType();
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}


	/**
	 * state starts at 1, so a result that was never filled counts as normal.
	 */
	public boolean isNormal() {
		return state == 1;
	}
	
	public boolean isBackIssue() {
		return state == CHANNEL_BACKISSUE_FLAG;
	}
	
	public static boolean isNormalResult(AppGetBasicResult result) {
		return (result != null && result.isNormal());
	}
	

	
	/**
	 * Returns the same value as parent.optJSONObject, including null for a missing or non-object
	 * field; the exception built for that case is caught at once, so nothing reaches the caller. A
	 * null parent throws NullPointerException.
	 */
	public JSONObject optJSONObject(JSONObject parent,String name) {
		JSONObject jsonObj = parent.optJSONObject(name);
		if (null==jsonObj) {
			try {
				throw new IllegalArgumentException("抱歉!极有可能,从服务端得到的某个字段为null");
			}catch (Exception e) {
				e.getMessage();
			}
		}
		return jsonObj;
	}
	
	
	/**
	 * Behaves the same as optJSONObject above, but for arrays.
	 */
	public JSONArray optJSONArray(JSONObject parent,String name) {
		JSONArray jsonArray = parent.optJSONArray(name);
		if (null==jsonArray) {
			try {
				throw new IllegalArgumentException("抱歉!极有可能,从服务端得到的某个字段为null");
			}catch (Exception e) {
				e.getMessage();
			}
		}
		return jsonArray;
	}
	
	
	public boolean isUnLogin() {
		return state == -1;
	}
	
	//用户令牌过期
	public boolean isAuthorizedExpired() {
		return -1044 == state;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

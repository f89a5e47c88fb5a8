/*
 * Wraps the "user_info" object of a reply in a UserInfoModel.
 */
package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.UserInfoModel;

import org.json.JSONObject;

public class AppGetUserInfoResult extends AppGetBasicResult {

	private static final long serialVersionUID = 1L;

	private UserInfoModel userInfoModel;

	@Override
	public void fillWithJSONObject(JSONObject resultObject) {
		super.fillWithJSONObject(resultObject);
		if (null != resultObject) {
			JSONObject userInfo = resultObject.optJSONObject("user_info");
			// The model is built only when "user_info" is present; otherwise the field keeps its
			// earlier value, which is null for a fresh result.
			if (userInfo != null) {
				userInfoModel = new UserInfoModel();
				userInfoModel.fillWithJSONObject(userInfo);
			}
		}
	}

	public UserInfoModel getUserInfoModel() {
		return userInfoModel;
	}

	public void setUserInfoModel(UserInfoModel userInfoModel) {
		this.userInfoModel = userInfoModel;
	}



}

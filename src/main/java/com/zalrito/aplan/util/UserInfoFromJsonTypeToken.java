/*
 * Gson type token for AppGetUserInfoResult, used by JsonConverter.parseUserInfo.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

final class UserInfoFromJsonTypeToken extends TypeToken<AppGetUserInfoResult>
{
}

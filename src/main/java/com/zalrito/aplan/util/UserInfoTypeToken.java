/*
 * Gson type token used by JsonConverter.userInfoToJson for serialization.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

final class UserInfoTypeToken extends TypeToken<AppGetUserInfoResult>
{
}

/*
 * Gson type token used by JsonConverter.commonApiResultToJson for serialization.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppCommonApiResult;

final class CommonApiTypeToken extends TypeToken<AppCommonApiResult>
{
}

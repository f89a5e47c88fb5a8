/*
 * Gson type token for AppGetActivityListResult, used by JsonConverter.parseActivityList.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;

final class ActivityListFromJsonTypeToken extends TypeToken<AppGetActivityListResult>
{
}

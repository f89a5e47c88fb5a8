/*
 * Gson type token used by JsonConverter.activityListToJson for serialization.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;

final class ActivityListTypeToken extends TypeToken<AppGetActivityListResult>
{
}

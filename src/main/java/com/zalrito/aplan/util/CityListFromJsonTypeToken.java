/*
 * Gson type token for CityListResult, used by JsonConverter.parseCityList.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.CityListResult;

final class CityListFromJsonTypeToken extends TypeToken<CityListResult>
{
}

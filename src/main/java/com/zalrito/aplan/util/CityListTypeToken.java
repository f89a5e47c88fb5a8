/*
 * Gson type token used by JsonConverter.cityListToJson for serialization.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.CityListResult;

final class CityListTypeToken extends TypeToken<CityListResult>
{
}

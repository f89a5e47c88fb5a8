/*
 * Gson type token used by JsonConverter.categoryListToJson for serialization.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;

final class CategoryListTypeToken extends TypeToken<AppGetCategoryListResult>
{
}

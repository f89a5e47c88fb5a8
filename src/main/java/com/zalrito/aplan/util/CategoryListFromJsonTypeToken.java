/*
 * Gson type token for AppGetCategoryListResult, used by JsonConverter.parseCategoryList.
 */
package com.zalrito.aplan.util;

import com.google.gson.reflect.TypeToken;
import com.zalrito.aplan.model.appresult.AppGetCategoryListResult;

final class CategoryListFromJsonTypeToken extends TypeToken<AppGetCategoryListResult>
{
}

package com.zalrito.aplan.model.appresult;

import com.zalrito.aplan.model.apimodel.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category list response: data {"categories":[{pk, category, api_url}]}. Gson-cached by
 * CategoryListCache.
 */
public class AppGetCategoryListResult extends AppGetBasicResult {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty so that an unfilled result has a list. getCategories still guards against null
	 * for deserialized instances.
	 */
	private List<CategoryModel> categories = new ArrayList<CategoryModel>();

	/**
	 * Replaces the list; entries that are not objects are skipped.
	 */
	@Override
	public void fillWithJSONObject(JSONObject json) {
		super.fillWithJSONObject(json);
		// A null json keeps the previous list.
		if (json != null) {
			// A new list rather than clear(), so a list already handed out by getCategories stays
			// as it was.
			categories = new ArrayList<CategoryModel>();
			JSONArray jsonArray = json.optJSONArray("categories");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject categoryObject = jsonArray.optJSONObject(i);
					if (categoryObject != null) {
						CategoryModel categoryModel = new CategoryModel();
						categoryModel.fillWithJSONObject(categoryObject);
						categories.add(categoryModel);
					}
				}
			}
		}
	}

	/**
	 * Never null, also for a result read back from a cache file without the list.
	 */
	public List<CategoryModel> getCategories() {
		if (categories == null) {
			categories = new ArrayList<CategoryModel>();
		}
		return categories;
	}

}

/*
 * Loads a page of activities off the main thread, and the loader id picks the mode. Id 1 follows
 * the next-page URL; id 0 or any other id loads the first page from the API URL, position and
 * category. The last delivered result is cached and redelivered on each start, and a new load runs
 * only when content changed or nothing is cached.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.appresult.AppService;

public final class ActivityListLoader extends AsyncTaskLoader<Object> {
	private Object lastResult;
	private Bundle arguments;

	public ActivityListLoader(Context context, Bundle bundle) {
		super(context);
		this.arguments = bundle;
	}

	@Override
	public final Object loadInBackground() {
		AppGetActivityListResult result = null;
		String apiUrl = arguments.getString("arg_api_url_key");
		String nextPageUrl = arguments.getString("NEXT_PAGE_URL");
		int position = arguments.getInt("position");
		String categoryId = arguments.getString("CATEGORY_ID");
		// fromValue maps any id other than 0 and 1 to isFirstLoad.
		LoadType loadType = LoadType.fromValue(this.getId());
		switch (loadType) {
		case isFirstLoad:
			// position is sent as text; for example, 2 becomes "2".
			result = AppService.getInstance().getActivityList(
					position + "", apiUrl, categoryId);
			break;
		case isLoadMore:
			// Without a next-page URL no request is made, and null is returned and delivered.
			if (!TextUtils.isEmpty(nextPageUrl)) {
				result = AppService.getInstance()
						.getActivityList(null, nextPageUrl, categoryId);
			}
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected final void onStartLoading() {
		super.onStartLoading();
		if (this.lastResult != null) {
			deliverResult(this.lastResult);
		}
		// On the first start lastResult is null, so a load is forced; later starts with a cached
		// result only redeliver it unless content changed.
		if (takeContentChanged() || this.lastResult == null) {
			forceLoad();
		}
	}

	@Override
	protected final void onStopLoading() {
		super.onStopLoading();
		// Stopping cancels any load still running in the background.
		cancelLoad();
	}

	@Override
	protected final void onReset() {
		super.onReset();
		onStopLoading();
		if (this.lastResult != null) {
			this.lastResult = null;
		}
	}

	@Override
	public final void deliverResult(Object result) {
		this.isReset();
		// 保存上一次加载的结果数据
		// The result is cached even when stopped, so it can be delivered at the next start.
		this.lastResult = result;
		// 如果此异步加载器已开始, 则将最新的结果数据传递给其监听器
		if (this.isStarted()) {
			super.deliverResult(result);
		}
	}
}

/*
 * AsyncTaskLoader that fetches an activity list through AppService and picks the first-page or
 * next-page request from its own loader id. It caches the last result, so restarting delivery
 * hands it back at once without fetching again unless the content has changed.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.zalrito.aplan.model.appresult.AppService;

public class ActivityLoader extends AsyncTaskLoader<Object> {

	private Object dataResult;
	private Bundle mActivityArgs;
	public ActivityLoader(Context context,Bundle bundle) 
	{
		super(context);
		mActivityArgs =bundle;
	}

	@Override
	public Object loadInBackground() {
		Object result = null;
		String api_url =  mActivityArgs.getString(ActivityFragment.ARG_API_URL_KEY);
		String nextUrl = mActivityArgs.getString(ActivityFragment.NEXT_PAGE_URL);
		int position =  mActivityArgs.getInt(ActivityFragment.ARG_POSITION);
		// Id 0 requests with the position as a string plus the API URL. Id 1 requests with a null
		// position and the next URL; if the next URL is empty, it returns null.
		ActivityLoaderType key = ActivityLoaderType.myValueOf(this.getId());
		switch (key) {
		case isFirstLoad:
			result = AppService.getInstance().getActivityList(position+"", api_url);
			break;
		case isLoadMore:
			if(!TextUtils.isEmpty(nextUrl)){
				result = AppService.getInstance().getActivityList(null, nextUrl);
			}
			break;
		}
		return result;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// A cached result is delivered at once; a new fetch is forced only when nothing is cached
		// or the content has changed.
		if (dataResult != null) {
			deliverResult(dataResult);
		}
		if (takeContentChanged() || dataResult == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		super.onStopLoading();
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (dataResult != null) {
			onReleaseResources(dataResult);
			dataResult = null;
		}
	}

	@Override
	public void deliverResult(Object data) {
		// The new result replaces the cache but reaches the callbacks only while the loader is
		// started. A replaced older result goes to onReleaseResources, which does nothing here.
		if (isReset() && data != null) {
			onReleaseResources(data);
		}
		Object oldFeatureDatas = dataResult;
		dataResult = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
		if (oldFeatureDatas != null && oldFeatureDatas != data) {
			onReleaseResources(oldFeatureDatas);
		}
	}

	protected void onReleaseResources(Object apps) {
	}
	public static enum ActivityLoaderType {
		isFirstLoad(0),
		isLoadMore(1);
		public int id;
		ActivityLoaderType(int id){
			this.id = id;
		}
		public static ActivityLoaderType myValueOf(int id) {
			ActivityLoaderType[] types = ActivityLoaderType.values();
			for (ActivityLoaderType postLoaderType : types) {
				if(postLoaderType.id == id) return postLoaderType;
			}
			// Ids that match no constant fall back to isFirstLoad.
			return isFirstLoad;
		}
	}
}

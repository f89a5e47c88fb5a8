package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppGetActivityListResult;

import java.lang.ref.WeakReference;

/**
 * Loads the collect list off the main thread. With loadMore set, params[0] is passed through as
 * the next page's url.
 */
final class CollectListLoadTask extends
		AsyncTask<String, Integer, AppGetActivityListResult> {

	final CollectListActivity activity;
	WeakReference<CollectListActivity> activityRef;
	private boolean loadMore = false;
	
	@Override
	protected final AppGetActivityListResult doInBackground(
			String... params) {
		// Load-more tasks need at least one parameter, or params[0] throws. First-page ones pass
		// null whatever was given.
		if(loadMore)
		{
			AccountService s = AccountService.getInstance(activity);
			return s.getCollectList(params[0]);
		}
		else 
		{
			AccountService s = AccountService.getInstance(activity);
			return s.getCollectList(null);
		}
	}
	
	@Override
	protected final void onPostExecute(AppGetActivityListResult result) 
	{
		// The activity may be gone by now. The weak reference lets it be collected, and the result
		// is dropped if so.
		CollectListActivity act = activityRef.get();
		if(act != null)
		{
			// A null result is passed on as well, so onActivityListResult must handle it.
			act.onActivityListResult(result, loadMore);
		}
	}

	public CollectListLoadTask(CollectListActivity activity,
			CollectListActivity ctx)
	{
		this.activity = activity;
		activityRef = new WeakReference<CollectListActivity>(ctx);
	}
	
	/**
	 * The boolean argument is never read. It only selects this constructor, which turns on loading more.
	 */
	public CollectListLoadTask(CollectListActivity activity,
			CollectListActivity ctx, boolean useless)
	{
		this.activity = activity;
		activityRef = new WeakReference<CollectListActivity>(ctx);
		loadMore = true;
	}
	
}

/*
 * Adapts a list of activities to rows inflated from a layout, each wrapping an
 * ActivityListItemView that is given the context and compact mode once and then rebound to a model
 * on every getView. Reused rows get their ViewHolder back from the view tag. setActivities and
 * setPinnedActivities only swap references and never call notifyDataSetChanged, so refreshing the
 * list is left to the caller.
 */
package com.zalrito.aplan.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;

import java.util.List;

public final class ActivityListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private List<ActivityModel> activities;
	private List<ActivityModel> pinnedActivities;
	Context context;
	final String tag = "ArticleListAdapter";

	private boolean compact;
	
	public ActivityListAdapter(Context context, List<ActivityModel> activities,
			List<ActivityModel> pinnedActivities, boolean compact) {
		this.activities = activities;
		this.pinnedActivities = pinnedActivities;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.compact = compact;
	}

	public final void setActivities(List<ActivityModel> activityList) {
		this.activities = activityList;
	}

	@Override
	public final int getCount() {
		return this.activities != null ? this.activities.size() : 0;
	}

	@Override
	public final Object getItem(int i) {
		// Gives null past the end; for example, with size 3 and i = 3, the check 2 >= 3 fails.
		if (this.activities != null && this.activities.size() - 1 >= i)
			return this.activities.get(i);
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ActivityModel activityModel;
        // Only newly inflated rows get setContext and setCompact, so the compact flag stays as it
        // was at construction.
        if (view == null) {
        	view = this.inflater.inflate(R.layout.activity_mainpage, null);
            viewHolder = new ViewHolder(this);
            viewHolder.itemView = (ActivityListItemView) view.findViewById(R.id.activity_item_view);
    		viewHolder.itemView.setContext(this.context);
    		viewHolder.itemView.setCompact(this.compact);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null or empty pinned list is not pushed, so a reused row keeps whatever pinned list it
        // was given before.
        if (this.pinnedActivities != null && this.pinnedActivities.size() > 0) {
        	viewHolder.itemView.setPinnedActivities(this.pinnedActivities);
        }
        // i is assumed in range, which getCount bounds to the list size.
        activityModel = this.activities.get(i);
        viewHolder.itemView.bindActivity(activityModel);
        return view;
    }

	public final void setPinnedActivities(List<ActivityModel> activities) {
		this.pinnedActivities = activities;
	}
}

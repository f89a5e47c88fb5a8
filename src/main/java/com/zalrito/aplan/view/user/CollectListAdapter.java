/*
 * Binds ActivityModel items to collect_list_item rows showing title, category name and time text,
 * with a holder kept in each row's tag. setActivityList swaps the backing list without notifying
 * the view, so the caller has to trigger a refresh.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;

import java.util.List;

public class CollectListAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount, getItem and getView all read whichever list was set last.
	 */
	private List<ActivityModel> mActivityList;
	private Context mContext;

	public CollectListAdapter(Context context, List<ActivityModel> orderList) {
		mActivityList = orderList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mActivityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mActivityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder activityHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collect_list_item, parent, false);
			activityHolder = new ActivityViewHolder();
			activityHolder.title = (TextView) convertView.findViewById(R.id.collect_list_item_title);
			activityHolder.category = (TextView) convertView.findViewById(R.id.collect_list_item_category);
			activityHolder.time = (TextView) convertView.findViewById(R.id.collect_list_item_time);
			// topLine is the divider drawn above each row.
			activityHolder.topLine = convertView.findViewById(R.id.collect_list_item_top_line);

			convertView.setTag(activityHolder);
		} else {
			activityHolder = (ActivityViewHolder) convertView.getTag();
		}
		ActivityModel activityModel = mActivityList.get(position);
		activityHolder.title.setText(activityModel.getTitle());
		activityHolder.category.setText(activityModel.getCategory_name());
		activityHolder.time.setText(activityModel.getTime_detail_str());

		// The first row hides its divider and every other row shows it, e.g. position 0 is GONE
		// and position 1 is VISIBLE. Both cases are set because recycled rows keep their old
		// state.
		if (position == 0) {
			activityHolder.topLine.setVisibility(View.GONE);
		} else {
			activityHolder.topLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public List<ActivityModel> getActivityList() {
		return mActivityList;
	}

	/**
	 * Replaces only the reference; rows already on screen keep old data until the list view is
	 * told to redraw.
	 */
	public void setActivityList(List<ActivityModel> mActivityList) {
		this.mActivityList = mActivityList;
	}

	class ActivityViewHolder {
		private TextView title;
		private TextView category;
		private TextView time;

		private View topLine;
	}
}

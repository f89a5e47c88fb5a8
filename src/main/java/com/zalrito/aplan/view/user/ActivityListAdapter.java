/*
 * Feeds a list view from a list of ActivityModel items. Each row is inflated from
 * collect_list_item once, and its child views are cached in an ActivityViewHolder kept as the row
 * tag. Binding shows the title and category, then shows either the expire marker or the time text.
 * It hides the top line on the first row only.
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

public final class ActivityListAdapter extends BaseAdapter {

	private List<ActivityModel> items;
	private Context context;

	public ActivityListAdapter(Context ctx, List<ActivityModel> models) {
		items = models;
		context = ctx;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ActivityViewHolder holder = null;
		// A recycled row already carries its holder as its tag, so only a fresh row is inflated
		// and looked up. This works only because every row built here sets its tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.collect_list_item, parent, false);
			holder = new ActivityViewHolder(this);
			holder.titleView = (TextView) v
					.findViewById(R.id.collect_list_item_title);
			holder.categoryView = (TextView) v
					.findViewById(R.id.collect_list_item_category);
			holder.timeView = (TextView) v
					.findViewById(R.id.collect_list_item_time);
			holder.topLine = v.findViewById(R.id.collect_list_item_top_line);
			holder.expireView = v.findViewById(R.id.collect_list_item_expire);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ActivityViewHolder) convertView.getTag();
		}
		ActivityModel am = items.get(position);
		holder.titleView.setText(am.getTitle());
		holder.categoryView.setText(am.getCategory_name());
		// Each branch sets both views, because a recycled row may still show the state of the item
		// it held before.
		if (am.isExpire()) // 过期状态
		{
			holder.expireView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.expireView.setVisibility(View.GONE);
			holder.timeView.setText(am.getTime_detail_str());
			holder.timeView
					.setTextColor(context.getResources().getColor(R.color.sub_title_color)); // 未过期
		}
		// Row 0 hides its top line, so nothing is drawn above the first item.
		if (position == 0) {
			holder.topLine.setVisibility(View.GONE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
		}

		return v;
	}

	public final List<ActivityModel> getItems() {
		return items;
	}

	/**
	 * This only swaps the list reference and notifies no one, so the list view keeps the old rows
	 * until notifyDataSetChanged is called.
	 */
	public final void setItems(List<ActivityModel> items) {
		this.items = items;
	}

}

/*
 * Backs the user center grid with a list of maps, each giving the text and image entries that
 * UserCenterViewHolder.bind reads. Rows are inflated once and then reuse the holder kept in their
 * tag. setEditMode redraws every row so the holder can show or hide the notice point.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.aplan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserCenterAdapter extends BaseAdapter {

	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;
	/**
	 * Read by UserCenterViewHolder.bind. Setting it directly skips the redraw that setEditMode
	 * triggers.
	 */
	boolean editMode = false; // 编辑模式

	public UserCenterAdapter(Context context, List<Map<String, Object>> items) 
	{
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		// The position serves as the id.
		return index;
	}

	@Override
	public final View getView(int pos, View conv, ViewGroup parent) {
		View rowView;
		UserCenterViewHolder holder;
		if (conv == null) {
			// With a null parent, the layout root's XML layout params are not applied, so the
			// holder sets its own.
			rowView = inflater.inflate(R.layout.user_center_item, null);
			holder = new UserCenterViewHolder(this, rowView);
			rowView.setTag(holder);
		} else {
			rowView = conv;
			holder = (UserCenterViewHolder) conv.getTag();
		}
		holder.bind(items.get(pos), pos);
		return rowView;
	}

	/**
	 * Stores the flag and calls notifyDataSetChanged, so every visible cell is bound again with
	 * the new mode.
	 */
	public final void setEditMode(boolean mode) {
		if (mode)
			this.editMode = true;
		else
			this.editMode = false;

		this.notifyDataSetChanged();
	}
}

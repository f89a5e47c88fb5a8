package com.zalrito.aplan.view.components.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalrito.aplan.view.components.wheelwidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：列出适配器的各项，点选的一项成为当前项。
 * Only the members AddressAddActivity calls. setAdapter, setup and resetCurrentItem tell no
 * listener; a pick by the user calls onChanged(wheel, old, new).
 */
public class WheelView extends ListView implements AdapterView.OnItemClickListener {

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private int currentItem = 0;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setAdapter(final WheelViewAdapter adapter) {
		super.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getItemsCount();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return adapter.getItem(position, convertView, parent);
			}
		});
		setItemChecked(currentItem, true);
	}

	/** Marks the current item. */
	public void setup() {
		setItemChecked(currentItem, true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Back to the first item. */
	public void resetCurrentItem() {
		currentItem = 0;
		setItemChecked(0, true);
		setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int old = currentItem;
		currentItem = position;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, position);
		}
	}
}

/*
 * Adapts a fixed array to the wheel widget, showing each element as String.valueOf in a centred
 * TextView. getItem fills whatever view getEmptyItem hands back, and getEmptyItem either blanks
 * and reuses a cached TextView or builds a new one. Registering observers does nothing.
 */
package com.zalrito.aplan.view.components.wheelwidget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器：每项一个 TextView。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		// A null array counts as zero items, so getItem must only be called with an index from 0
		// to this count minus one.
		return items == null ? 0 : items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView view = (TextView) getEmptyItem(cachedView, parent);
		view.setText(String.valueOf(items[index]));
		return view;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		// A null cached view, or one that is not a TextView, gets a fresh TextView instead of a
		// cast.
		if (cachedView instanceof TextView) {
			((TextView) cachedView).setText("");
			return cachedView;
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, 12 above and 12 below, and is not scaled by screen density.
		view.setPadding(0, 12, 0, 12);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// the items never change
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}

/*
 * Shows a list of DialogItem rows in a custom-styled, cancelable dialog. When a row is tapped, it
 * reports that row to an ItemChoiceListener together with the position given at construction, then
 * closes itself. Callers construct it, register the listener with setItemClickListener, and then
 * show it.
 */
package com.zalrito.aplan.view.components;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.dialoglist.DialogItem;
import com.zalrito.aplan.view.components.dialoglist.DialogItemAdapter;

import java.util.List;

/**
 * 列表选择对话框
 * 
 */
public final class ListItemDialog extends Dialog implements
		AdapterView.OnItemClickListener {

	private Context context;
	private List<DialogItem> items;
	private DialogItemAdapter adapter;
	private ItemChoiceListener listener;
	private ListView listView;
	/**
	 * Caller-supplied tag echoed back as actionPosition, so one listener can tell which caller
	 * opened the dialog.
	 */
	private int position;

	public ListItemDialog(Context aContext, List<DialogItem> aItemList,
			int position) {
		super(aContext, R.style.CustomDialog);
		this.context = aContext;
		this.position = position;
		this.items = aItemList;
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.list_item_dialog, null);
		setContentView(contentView);
		listView = (ListView) findViewById(R.id.list_item_dialog_lv);
		// With a null list no adapter or click handler is attached, so the dialog shows an empty
		// list and the listener is never called.
		if (items != null) {
			adapter = new DialogItemAdapter(context, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		setCancelable(true);
	}

	public final void setItemClickListener(ItemChoiceListener aListener) {
		listener = aListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (listener != null) {
			items.get(position);
			listener.onItemChosen(position, this.position);
		}
		// Dismisses on every row tap, whether or not a listener was set.
		dismiss();
	}
}

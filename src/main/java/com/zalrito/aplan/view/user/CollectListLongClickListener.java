/*
 * On a long press in the collect list, opens a ListItemDialog with a single delete entry for the
 * pressed row.
 */
package com.zalrito.aplan.view.user;

import android.view.View;
import android.widget.AdapterView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.ListItemDialog;
import com.zalrito.aplan.view.components.dialoglist.DialogItem;

import java.util.ArrayList;
import java.util.List;

final class CollectListLongClickListener implements AdapterView.OnItemLongClickListener {

	final CollectListActivity activity;
	
	CollectListLongClickListener(
			CollectListActivity activity)
	{
		this.activity = activity;
	}

    @Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		List<DialogItem> items = new ArrayList<DialogItem>();
		DialogItem item = new DialogItem();
		item.setTitle(activity.getString(R.string.colloct_list_item_menu_delete));
		items.add(item);
		
		// The dialog gets the pressed position and uses the activity as its item click listener,
		// so the activity learns which row the delete choice is for.
		ListItemDialog dialog = new ListItemDialog(activity, items, position);
		dialog.setItemClickListener(activity);
		dialog.show();
		// Returning true marks the long press as consumed, so no ordinary item click follows it.
		return true;
	}

}

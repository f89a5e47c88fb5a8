/*
 * Holds a row's ActivityListItemView and is stored as the row's tag so the adapter can reuse it.
 */
package com.zalrito.aplan.view.main;

final class ViewHolder{

	ActivityListItemView itemView;
	final ActivityListAdapter adapter;

    ViewHolder(ActivityListAdapter adapter) {
        this.adapter = adapter;
    }

}

package com.zalrito.aplan.view.main;

import com.zalrito.aplan.view.components.autoswitch.SwitchListener;

/**
 * Switch listener tied to one item view; it keeps no other state.
 */
final class ActivityItemAutoSwitchListener implements SwitchListener {

	final ActivityListItemView itemView;
	
	ActivityItemAutoSwitchListener(ActivityListItemView activityListItemView) {
		this.itemView = activityListItemView;
	}

}

/*
 * Keeps the collection list in step with collect broadcasts. For UPDATE_COLLECT_ACTION it reads
 * the ActivityModel and the IS_COLLECTED flag, removes a matching item when uncollected or puts
 * the model first when newly collected, then refreshes the adapter.
 */
package com.zalrito.aplan.view.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrito.aplan.model.apimodel.ActivityModel;

import java.util.List;

final class CollectUpdateReceiver extends BroadcastReceiver {
	final CollectListActivity activity;

	CollectUpdateReceiver(CollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final  void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("UPDATE_COLLECT_ACTION".equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				ActivityModel model = (ActivityModel) bundle.getSerializable("activity_model");
				boolean isCollected = bundle.getBoolean("IS_COLLECTED");
				List<ActivityModel> activities = activity.adapter.getItems();
				boolean contained = false;
				if (activities != null && activities.size() > 0) {
					// Items match by getPk(); breaking right after remove ends the loop before the
					// iterator is used again, so removing inside the for-each does not throw.
					for (ActivityModel temp : activities) {
						if (temp.getPk().equals(model.getPk())) {
							contained = true;
							if (!isCollected) {
								activities.remove(temp);
								break;
							}
							break;
						}
					}
				}
				// A model already present and still collected leaves the list unchanged, so an
				// item with pk 7 collected twice appears once.
				if (!contained && isCollected) {
					activities.add(0, model);
				}
				// The list was edited in place, so the same list is handed back before notifying.
				activity.adapter.setItems(activities);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}

/*
 * Rebuilds an AutoSwitchView's pages whenever its adapter reports changed data, passing false so
 * an empty adapter shows the retry page; invalidation triggers no rebuild.
 */
package com.zalrito.aplan.view.components.autoswitch;

import android.database.DataSetObserver;
import android.util.Log;

final class AdapterObserver extends DataSetObserver {
	final AutoSwitchView owner;

	AdapterObserver(AutoSwitchView switchview) {
		owner = switchview;
	}

	public final void onChanged() {
		super.onChanged();
		Log.d("AutoSwitchView", "observer onChanged ====================");
		owner.refreshPages(false);
	}

	public final void onInvalidated() {
		super.onInvalidated();
	}
}

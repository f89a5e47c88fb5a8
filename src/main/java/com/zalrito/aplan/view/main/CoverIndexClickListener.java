/*
 * Forwards a cover click to the adapter's callback, looking the activity up by its stored index at
 * click time; it does nothing when no callback is set.
 */
package com.zalrito.aplan.view.main;

import android.view.View;

final class CoverIndexClickListener implements View.OnClickListener {

	private final int position;

	final ActivityCoverAdapter adapter;

	CoverIndexClickListener(ActivityCoverAdapter adapter, int coverIndex) {
		this.adapter = adapter;
		this.position = coverIndex;
	}

	@Override
	public final void onClick(View view) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onActivityClick(this.adapter.activities
					.get(this.position));
		}
	}
}

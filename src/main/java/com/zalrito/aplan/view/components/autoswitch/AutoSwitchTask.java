/*
 * Timer tick for AutoSwitchView: it moves to the next page unless touching or switchBlocked is
 * set, then re-posts itself after switchInterval until detached is set.
 */
package com.zalrito.aplan.view.components.autoswitch;

final class AutoSwitchTask implements Runnable {
	final AutoSwitchView owner;

	AutoSwitchTask(AutoSwitchView switchview) {
		owner = switchview;
	}

	public final void run() {
		if (!owner.touching && !owner.switchBlocked)
			owner.snapToNextPage();
		if (!owner.detached)
			owner.postDelayed(owner.switchTask, owner.switchInterval);
	}
}

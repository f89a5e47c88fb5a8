package com.zalrito.aplan.view.components.autoswitch;

/**
 * Posted after an animated snap finishes; only checks for a scroll listener.
 */
final class LoopSnapTask implements Runnable {
	final LoopSwitchView view;

	LoopSnapTask(LoopSwitchView view) {
		this.view = view;
	}

	public final void run() {
		if (view.scrollListener != null){
		  // the scroll listener declares no callbacks
		}
	}

}

/*
 * RefreshTask posts this to the list view after its minimum wait, so finishRefresh on the header
 * runs on the UI thread and ends the refresh display.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

final class RefreshCompleteTask implements Runnable {

    final RefreshTask task;

    RefreshCompleteTask(RefreshTask refreshtask) {
        super();
        task = refreshtask;
    }

    @Override
    public final void run() {
        task.listView.headerLayout.finishRefresh();
        if (task.listView.refreshListener != null) {
            OnRefreshListener listener = task.listView.refreshListener;
        }
    }
}

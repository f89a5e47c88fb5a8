/*
 * Timing starts just before onRefresh is posted. The task sleeps so at least 500 ms pass before
 * RefreshCompleteTask is posted back; if posting took 20 ms it sleeps 480 ms. The listener runs
 * later on the UI thread, so its own running time is not counted.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

/**
 * Runs on a background thread: posts the listener to the UI thread, then hands completion back.
 */
final class RefreshTask implements Runnable {

    final RefreshableListView listView;

    RefreshTask(RefreshableListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public final void run() {
        long current = System.currentTimeMillis();
        if (listView.refreshListener != null) {
            listView.post(listView.refreshListener::onRefresh);
        }

        long expired = 500L - (System.currentTimeMillis() - current);
        //保证刷新至少持续500ms
        if(expired > 0L) {
            try {
                Thread.sleep(expired);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; completion is still posted.
                e.printStackTrace();
            }
        }

        listView.post(new RefreshCompleteTask(RefreshTask.this));
    }
}

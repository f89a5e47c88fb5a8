package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

public interface OnRefreshListener {

    /**
     * Method called on the UI thread
     */
    public void onRefresh();
}

package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

public interface OnRefreshListener {

    /**
     * Method called on a background thread
     */
    public void onRefresh();
}

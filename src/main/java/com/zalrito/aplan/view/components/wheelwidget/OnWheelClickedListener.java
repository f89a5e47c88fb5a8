package com.zalrito.aplan.view.components.wheelwidget;

/**
 * 滚轮点击回掉接口
 * 
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

/*
 * Watches a ListView's scroll, registering itself in the constructor, and on every scroll event
 * reports direction, whether a floating tag should show, an estimated offset, the tag's item
 * position and the total count to a ScrollCallback. Direction comes from comparing the first
 * child's top with the value saved on the previous call. Pixel sizes for tag margin, content
 * height and divider are read from resources once. When scrolling goes idle, the callback is told
 * it stopped.
 */
package com.zalrito.aplan.view.main;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.UrlHelper;

public final class ActivityListScrollListener implements AbsListView.OnScrollListener {
	
    private ListView listView;
    private ScrollCallback callback;
    
    private int marginTop;
    private int contentHeight;
    private int dividerHeight;
    /**
     * First child's top from the previous onScroll; it starts at 0, so the first call compares
     * against 0.
     */
    private int lastChildTop;

    
    public ActivityListScrollListener(ListView listView, ScrollCallback scrollCallback) {
        this.listView = listView;
        this.callback = scrollCallback;
        this.marginTop = UrlHelper.appContext.getResources().getDimensionPixelSize(
                R.dimen.activity_list_slide_tag_margin_top);

        this.contentHeight =UrlHelper.appContext.getResources().getDimensionPixelSize(
                R.dimen.activity_list_slide_tag_content_height);
        this.dividerHeight = UrlHelper.appContext.getResources().getDimensionPixelSize(
                R.dimen.list_item_divder_height);
        
        this.listView.setOnScrollListener(this);
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        boolean isUp=false;
        boolean tagIsVisible=false;
        int computeVerticalScrollOffset=0;
        // The tag defaults to the item just before the first visible one.
        int tagPosition = firstVisibleItem - 1;

        View firstChild = this.listView.getChildAt(0);

        if (firstChild != null) {
            int top = firstChild.getTop();
            // Assumes every row is as tall as the first child and counts from position 1. For
            // example, position 3, height 200 and top -50 give (3-1)*200+50 = 450.
            computeVerticalScrollOffset = (this.listView.getFirstVisiblePosition() - 1)
                    * firstChild.getHeight() - top;
            
            // A falling top means the content moved up; an equal top counts as not up.
            if ((top - this.lastChildTop) < 0) {
                isUp = true;
            } else {
                isUp = false;
            }
            this.lastChildTop = top;
            // For example, height 200 and margin 40 give a start of 160; with content 30 and
            // divider 2, the end is 128.
            int tagStartVisibleTop = firstChild.getHeight() - this.marginTop;

            int tagEndVisibleTop= firstChild.getHeight() - this.marginTop
                        - this.contentHeight- this.dividerHeight;

            if (isUp) {
                // Going up with -top 170 >= 160 shows the tag, and the position moves to the first
                // visible item.
                if (-top >= tagStartVisibleTop) {
                    tagIsVisible = true;
                    tagPosition = tagPosition + 1;
                }
            } else {
                // Going down, the tag shows while -top <= 128, and the position stays one before
                // the first visible item.
                if (-top <= tagEndVisibleTop) {
                    tagIsVisible = true;
                }
            }
        }
        
        // Called even with no children, then reporting false, false, 0 and firstVisibleItem - 1.
        callback.onScrolled(isUp, tagIsVisible, computeVerticalScrollOffset, tagPosition, totalItemCount);
    }
    
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            this.callback.onScrollStopped(view);
        }
    }
}

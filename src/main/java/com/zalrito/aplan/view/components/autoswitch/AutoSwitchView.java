/*
 * Turns a BaseAdapter into looping pages on top of LoopSwitchView and switches them on a timer.
 * setAdapter registers an AdapterObserver, and both feed refreshPages. refreshPages clears the
 * views and any pending switch, then builds one child per item: two items are doubled, and no
 * items may give a RetryView. It then rotates the first item into the visible slot and starts the
 * timer. AutoSwitchTask advances a page each interval and re-posts itself, reading the shared
 * touching, switchBlocked and detached flags that touches and window detach set. onPageSelected
 * maps LoopSwitchView's virtual position back to an adapter index for the page listener.
 */
package com.zalrito.aplan.view.components.autoswitch;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.view.main.ActivityCoverAdapter;

import java.util.ArrayList;
import java.util.List;

public class AutoSwitchView extends LoopSwitchView {
    BaseAdapter adapter;
    /**
     * Milliseconds between automatic switches, read by AutoSwitchTask and scheduleSwitch;
     * useLongSwitchInterval raises it to 10000, which only later postings use.
     */
    int switchInterval = 3000;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, timer ticks skip the
     * switch but keep rescheduling.
     */
    boolean touching = false;
    /**
     * Only isBelongTopic makes window attach start the timer and detach stop it; other values, or
     * none set, make attach and detach only log.
     */
    private BelongType belongType;

    public final void setBelongType(BelongType belongType) {
        this.belongType = belongType;
    }

    private boolean autoSwitchEnabled = true;
    boolean switchBlocked = false;
    private ArrayList<String> pageUrls = new ArrayList<String>();
    private int currentPage = 0;
    private boolean autoSwitching = false;
    /**
     * Adapter count from the last refresh, not the child count: two items give four children, and
     * an empty adapter may give one retry child.
     */
    private int itemCount = 0;
    /**
     * Once true, AutoSwitchTask stops re-posting itself; onDetachedFromWindow sets it for topic
     * views and startAutoSwitch clears it.
     */
    boolean detached = false;
    /**
     * scheduleSwitch and refreshPages remove any pending posting before adding one, so repeated
     * scheduling restarts the delay rather than stacking switches.
     */
    Runnable switchTask = new AutoSwitchTask(this);
    /**
     * One observer instance is moved between adapters, so setAdapter must unregister it from the
     * old adapter before registering it on the new one.
     */
    DataSetObserver dataObserver = new AdapterObserver(this);
    SwitchListener switchListener = null;

    public AutoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("AutoSwitchView", "AutoSwitchView struction ");
    }

    private AutoSwitchView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void enableAutoSwitching(){
        autoSwitching = true;
    }

    public final void useLongSwitchInterval(){
    	switchInterval = 10000;
    }
    
    /**
     * Runs for every event before interception and child dispatch in super, so touching follows
     * the gesture even when a child consumes it.
     */
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	int act = ev.getAction();
    	Log.d("AutoSwitchView", "dispatchTouchEvent  action = " + act);
        switch (act) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touching = false;
            // Releasing a touch restarts the full interval, so a page never switches right after
            // the user lets go; with one page or none there is no timer.
            if (!detached && itemCount >= 2){
                scheduleSwitch();
            }
            break;
        default:
            break;
        }
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * A null adapter is ignored and the current pages stay. The observer leaves the old adapter
	 * before the first refresh, so later changes to the old adapter no longer rebuild these pages.
	 */
	public final void setAdapter(BaseAdapter newAdapter) {
        if (newAdapter != null){
        	Log.d("AutoSwitchView", "setAdapter====================");
            if (adapter != null){
                adapter.unregisterDataSetObserver(dataObserver);
            }
            adapter = newAdapter;
            adapter.registerDataSetObserver(dataObserver);
            refreshPages(true);
        }
    }
    
    /**
     * isFirst is true only from setAdapter. virtualIndex is reset to the resting slot, and the
     * pending switch is cancelled before views are removed, so no tick acts on children that are
     * being replaced.
     */
    void refreshPages(boolean isFirst){
        virtualIndex = currentIndex;
        removeCallbacks(switchTask);
        removeAllViews();
        itemCount = adapter.getCount();
        Log.d("AutoSwitchView", "change====================itemCount " + itemCount + " isFirst: " + isFirst);
        List<View> views = new ArrayList<View>();
        /**
         * 如果数量为2，生成4个View，最前面两个和最后面两个一样，为了自动切换
         */
        if (itemCount == 2){
            for (int i = 0; i < itemCount; i++) {
                View item = adapter.getView(i, null, null);
                views.add(item);
            }
            // The second pair must be new View objects, since one View can sit in only one place;
            // an ActivityCoverAdapter supplies them through getCoverView, other adapters through
            // fresh getView calls. Four children give the visible slot a distinct page on each
            // side.
            for (int i = 0; i < itemCount; i++) {
            	if (adapter instanceof ActivityCoverAdapter) {
            		ActivityCoverAdapter coverAdapter = (ActivityCoverAdapter) adapter;
            		View item = coverAdapter.getCoverView(i);
					views.add(item);
				}else{
					View item = adapter.getView(i, null, null);
					views.add(item);
				}
			}
        } else if (itemCount == 0){
            // the first load while online shows nothing; otherwise offer a retry
            if (!isFirst || !NetworkUtils.isNetworkAvailable(getContext())){
                // The retry page is a single child, so addPageViews reports selection 0, and no
                // timer starts because itemCount stays 0.
                RetryView reload = new RetryView(this, getContext());
                views.add(reload);
            }
            
        } else {
            for (int i = 0; i < itemCount; i++) {
                View item = adapter.getView(i, null, null);
                views.add(item);
            }
        }
        addPageViews(views);
        requestLayout();
        // snapToPreviousPage rotates the last child to the front without animation, putting
        // adapter item 0 into the visible slot and reporting index 0; children A,B,C become C,A,B,
        // with C ready to the left.
        if (itemCount > 1 && autoSwitchEnabled && !detached){
            snapToPreviousPage();
            startAutoSwitch();
        }
    }
    
    private void addPageViews(List<View> views){
        // An empty list, as from an online first load with no items, adds nothing and reports no
        // selection.
        if (views == null || views.size() == 0){
            return;
        }
        
        for (View view : views) {
            // Each page fills the container, and onMeasure passes the container's own specs to
            // every child.
            android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(view, params);
        }
        // A single page is never rotated later, so its selection is reported here; virtualIndex %
        // 1 gives index 0.
        if (views.size() == 1){
            onPageSelected(1);
        }
    }
    
    /**
     * Needs at least two items; clearing detached lets AutoSwitchTask keep re-posting after a
     * detach and reattach.
     */
    private void startAutoSwitch(){
        Log.d("AutoSwitchView", "startAutoSwitch====================");
        if (itemCount >= 2){
            detached = false;
            scheduleSwitch();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("AutoSwitchView", "AutoSwitchView onAttachedToWindow............id = " + getId());
        // Topic views restart the timer on attach, though startAutoSwitch does nothing until a
        // refresh has set itemCount to two or more.
        if (belongType == BelongType.isBelongTopic) {
        	Log.d("AutoSwitchView", "AutoSwitchView isBelongTopic............id = " + getId());
        	autoSwitching = true;
        	startAutoSwitch();
		}else if (belongType == BelongType.isBelongSubscribe) {
			Log.d("AutoSwitchView", "AutoSwitchView isBelongSubscribe............id = " + getId());
		} else if (belongType == BelongType.isBelongFeature) {
			Log.d("AutoSwitchView", "AutoSwitchView isBelongTopic............id = " + getId());
		}
    }

    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	Log.d("AutoSwitchView", "AutoSwitchView onDetachedFromWindow............id = " + getId());
        // For topic views, detached stops the task from re-posting and the pending posting is
        // dropped, so no switch runs while the view is off-window.
        if (belongType == BelongType.isBelongTopic) {
        	Log.d("AutoSwitchView", "AutoSwitchView isBelongTopic............id = " + getId());
        	autoSwitching = false;
        	detached = true;
        	//Remove switchTask tasks from the message queue.
        	removeCallbacks(switchTask);
		}else if (belongType == BelongType.isBelongSubscribe) {
			Log.d("AutoSwitchView", "AutoSwitchView isBelongSubscribe............id = " + getId());
		}else if (belongType == BelongType.isBelongFeature) {
			Log.d("AutoSwitchView", "AutoSwitchView isBelongFeature............id = " + getId());
		}
    }
    
    @Override
    protected final void onPageSelected(int count) {
        super.onPageSelected(count);
        if (pageListener == null || count == 0){
            return;
        }
    	/**
    	 * virtualIndex 当前View的值
    	 */
        int index = virtualIndex % count;
        // virtualIndex is unbounded, so it is reduced modulo count and made non-negative: with
        // three children, virtualIndex -1 gives -1 % 3 = -1, then 2; with four, 3 stays 3 and is
        // folded to 1 below.
        if (index < 0){
            index += count;
        }
    	//With two items the pages are doubled, so fold the index back into 0..1
        if (itemCount == 2)
        	index = index % 2;
		pageListener.onPageSelected(index);
        currentPage = index;
    }
    
    /**
     * 当 View 的可见性发生变化时会被调用
     * @param changedView 可见性变化的view
     * @param visibility 可见性 {VISIBLE,INVISIBLE and GONE}
     */
    @Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Log.i("AutoSwitchView", "onVisibilityChanged"+visibility);
	}

	/**
     * Schedules the next automatic switch.
     */
    private void scheduleSwitch(){
    	//Remove switchTask tasks from the message queue.
        removeCallbacks(switchTask);
        //Post switchTask again after switchInterval(默认3000ms)
        postDelayed(switchTask, switchInterval);
    }

    /**
     * Stored for RetryClickListener, which checks it when the retry image is tapped.
     */
    public final void setSwitchListener(SwitchListener listener){
        switchListener = listener;
    }

}

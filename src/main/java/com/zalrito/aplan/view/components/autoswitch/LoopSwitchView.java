/*
 * Horizontal pager whose children sit side by side, each as wide as the container; at rest it is
 * scrolled to child slot currentIndex. A page change rotates the child list instead of moving that
 * slot: shiftToNext moves the first child to the end and shiftToPrevious moves the last to the
 * front. Paging can therefore continue forever in either direction, while virtualIndex counts the
 * steps. Touch handling tracks a drag; snapToPage then picks the target, rotates, and starts the
 * Scroller from an offset that hides the rotation, and computeScroll drives the animation.
 * Subclasses learn of each rotation through onPageSelected.
 */
package com.zalrito.aplan.view.components.autoswitch;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class LoopSwitchView extends ViewGroup{
    private static final String TAG = LoopSwitchView.class.getSimpleName();
    private Scroller scroller;
    private int pageWidth;
    private VelocityTracker velocityTracker;
    /**
     * Neither this class nor AutoSwitchView reassigns it, so slot 0 holds the previous page and
     * slot 2 the next.
     */
    protected int currentIndex = 1;
    private int touchSlop;
    private float touchDownX;
    /**
     * 0 when idle; 1 once a horizontal drag, or a down during a running snap, has claimed the
     * gesture.
     */
    private int dragState = 0;
    private Camera camera;  
    private Matrix matrix;
    private float rotationAngle = 90;
    /**
     * Animation milliseconds per pixel left to scroll: 100 px of travel takes 50 ms.
     */
    private float durationFactor = 0.5f;
    /**
     * Logical page counter moved by one on each rotation and never wrapped here, so it can go
     * negative; subclasses reduce it modulo the child count.
     */
    protected int virtualIndex = currentIndex;
    /**
     * Set by setDisallowIntercept; when true, downs, moves and flings ask the parent not to
     * intercept, so enclosing views leave the gesture to this pager.
     */
    private boolean disallowIntercept = false;
    /**
     * Posted to run once an animated snap's duration has passed.
     */
    Runnable settleTask = new LoopSnapTask(this);
	protected PageSelectedListener pageListener = null;
	ScrollListener scrollListener = null;
	
	public LoopSwitchView(Context context, AttributeSet attr, int defaultStyle) {
		super(context, attr, defaultStyle);
		// The decelerating interpolator slows snaps as they near the page edge; touchSlop is the
		// system distance a finger must travel before a move counts as a drag.
		scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        camera = new Camera();  
        matrix = new Matrix();
	}

	public LoopSwitchView(Context context, AttributeSet attr){
		this(context, attr, 0);
	}

	@SuppressWarnings("unused")
	private LoopSwitchView(Context context){
		super(context);
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
	}

	@Override
	protected void attachViewToParent(View child, int index,LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}
	
	/**
	 * The framework calls this while drawing; each call moves to the scroller's current X and
	 * requests another frame until the scroll finishes, animating the snap frame by frame.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		super.dispatchWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void dispatchWindowVisibilityChanged(int visibility) {
		super.dispatchWindowVisibilityChanged(visibility);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void disallowParentIntercept(){
		if (disallowIntercept){
			ViewParent parent = getParent();
	    	if (parent != null){
	    		parent.requestDisallowInterceptTouchEvent(true);
	    	}
	    }
	}
	
	public final void setDisallowIntercept(){
		disallowIntercept = true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (getChildCount() <= 1) { // nothing to swipe with a single page
            return super.onInterceptTouchEvent(e);
        }
    	int action = e.getAction();
        // Once dragging, every further move is taken at once, so it reaches onTouchEvent instead
        // of a child.
        if (action == MotionEvent.ACTION_MOVE && dragState != 0) {
            return true;
        }
        float x = e.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = x;
            // A down while a snap is still animating takes the gesture immediately, letting the
            // user catch the moving page.
            dragState = scroller.isFinished() ? 0 : 1;
            disallowParentIntercept();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragState = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only horizontal distance from the down point counts, so vertical moves never start a
            // drag here.
            int diffX = (int) Math.abs(touchDownX - x);
            if (diffX > 0){
            	disallowParentIntercept();
            }
            if (diffX > touchSlop) {
                dragState = 1;
            }
            break;
        }
        return dragState != 0;
    }
	
	/**
	 * Visible children are placed left to right, and GONE ones take no space; with full-width
	 * children, child i starts at i * width, which snapToPage's index * pageWidth relies on.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		int xPos = 0; 
		int count = getChildCount();
		for (int i = 0; i < count; i++){
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE)
			{
				int width = child.getMeasuredWidth();
				child.layout(xPos, 0, xPos + width, child.getMeasuredHeight());
				xPos += width;
			}
		}
	}
	
	/**
	 * Each child is measured with the container's own specs, and the container takes the spec
	 * sizes whatever their mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
        	View child = getChildAt(i);
        	child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
		if (childCount > 1){
			// Re-applying the resting offset after each measure keeps slot currentIndex on screen,
			// e.g. width 720 scrolls to x 720; a single child rests at 0.
			scrollTo(currentIndex * width, 0);
        } else {
        	scrollTo(0, 0);
        }
	}

	/**
	 * Runs only when no snap is animating and there are at least two children; in every case the
	 * event is consumed by returning true.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scroller.isFinished() && getChildCount() > 1){
			if (velocityTracker == null){
	            velocityTracker = VelocityTracker.obtain();
	        }
	        velocityTracker.addMovement(event);
	        int action = event.getAction();
	        float x = event.getX();
	        int velocityX;
	        switch (action) {
	            case MotionEvent.ACTION_DOWN:
	                Log.d(TAG, "event down!");
	                if (!scroller.isFinished()) {
	                    scroller.abortAnimation();
				        disallowParentIntercept();
	                }
	                touchDownX = x;
	                break;
	            case MotionEvent.ACTION_CANCEL:
	            case MotionEvent.ACTION_UP:
	                // Velocity in pixels per second; beyond 600 a fling picks the neighbour in its
	                // direction, with a positive value, the finger moving right, going back a
	                // page.
	                velocityTracker.computeCurrentVelocity(1000);
	                velocityX = (int) velocityTracker.getXVelocity();
	                Log.d(TAG, "velocityX:" + velocityX + "; event : up");
	                if (velocityX > 600 && currentIndex > 0) {
	                    Log.d(TAG, "snap left");
	                    disallowParentIntercept();
	                    snapToPage(currentIndex - 1, true);
	                } else if (velocityX < -600 && currentIndex < getChildCount() - 1) {
	                    Log.d(TAG, "snap right");
	                    disallowParentIntercept();
	                    snapToPage(currentIndex + 1, true);
	                } else {
	                	// Too slow to fling, so it rounds to the page under the centre: width 100
	                	// and scrollX 160 give (160 + 50) / 100 = 2, the next page, while scrollX
	                	// 140 gives 1 and settles back.
	                	updatePageWidth();
	                	int currentX = getScrollX() + pageWidth / 2;
	                	snapToPage(currentX / pageWidth, true);
	                }
	                // The tracker is recycled at each gesture end and obtained again at the next
	                // event.
	                if (velocityTracker != null) {
	                    velocityTracker.recycle();
	                    velocityTracker = null;
	                }
	                dragState = 0;
	                break;
	            case MotionEvent.ACTION_MOVE:
	                // A positive diffX means the finger moved left, scrolling the content toward
	                // the next page.
	                int diffX = (int) (touchDownX - x);
	                touchDownX -= diffX;
	                if (Math.abs(diffX) > 0){
	                	disallowParentIntercept();
	                }
	                // diffX is the whole pixels moved since the last scroll; touchDownX keeps the
	                // fraction left over, so a slow drag still moves.
	                scrollBy(diffX, 0);
	                break;
	        }
		}
		return true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
	
	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
	}
	
	/**
	 * Width is re-read before each use because layout can change it after construction.
	 */
	private void updatePageWidth(){
		if (pageWidth != getWidth()) {
			pageWidth = getWidth();
		}
	}
	
	/**
	 * virtualIndex changes before the subclass is told, so onPageSelected sees the new position;
	 * the last child is removed before being re-added at the front, since a View can have only one
	 * parent.
	 */
	private void shiftToPrevious(){
        int count = getChildCount();
        virtualIndex -= 1;
        onPageSelected(count);
        View lastView = getChildAt(count - 1);
        if (lastView != null){
            removeViewAt(count - 1);
            addView(lastView, 0);
        }
    }
	
	protected void onPageSelected(int count){}
    
	/**
	 * After child 0 is removed, count - 1 children remain, so adding at count - 1 appends it at
	 * the end.
	 */
	private void shiftToNext(){
        int count = getChildCount();
        virtualIndex += 1;
        onPageSelected(count);
        View firstView = getChildAt(0);
        if (firstView != null){
            removeViewAt(0);
            addView(firstView, count - 1);
        }
    }
	
	/**
	 * Clamps the target to a valid slot, then compares the current scroll with the target's
	 * offset, index * pageWidth.
	 */
	private void snapToPage(int index, boolean animate){
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		updatePageWidth();
		int scrollX = getScrollX();
		int startWidth = index * pageWidth;
		int delta , startX;
		int duration = 0;
        if (scrollX != startWidth){
        	if (scrollListener != null){
        		// the scroll listener declares no callbacks
        	}
        	//When current page is right side
            if (index > currentIndex){
            	shiftToNext();
                delta = startWidth - scrollX;
                startX = (pageWidth - startWidth) + scrollX;
            //When current page is left side
            } else if (index < currentIndex) {
            	shiftToPrevious();
                delta = -scrollX;
                startX = pageWidth + scrollX;
            } else {
                delta = startWidth - scrollX;
                startX = scrollX;
            }
            Log.d(TAG, "snapToScreen  delta = " + delta + "   width  = " + getWidth() + "  startWidth " + startWidth + "   scrollX=" + scrollX + "  startX = " + startX);
            Log.d(TAG, "snapToScreen after amend delta = " + delta);
            // Without animation the duration stays 0, and the scroller jumps straight to the end.
            if (animate){
                duration =(int) (Math.abs(delta) * durationFactor);
            }
            this.scroller.startScroll(startX, 0, delta, 0, duration);
            invalidate();
            if (duration > 0) {
                postDelayed(settleTask, duration);
            }
        } else {
        	// Already at the target offset: an unanimated call still rotates, which lets
        	// snapToPreviousPage work before layout, when scroll and width are both 0; an animated
        	// call does nothing.
        	if (!animate){
        		if (index == 0){
                    shiftToPrevious();
                } else {
                	shiftToNext();
                }
        	}
        }
	}
	
	/**
	 * Animated; each AutoSwitchTask tick calls this.
	 */
	public final void snapToNextPage(){
		snapToPage(currentIndex + 1, true);
	}
	
	/**
	 * Unanimated, so the rotation to the previous page is instant.
	 */
	public final void snapToPreviousPage(){
		snapToPage(currentIndex - 1, false);
	}
    
	/**
	 * Reports the current page at once with the child count, so a new listener learns which index
	 * is shown.
	 */
	public final void setPageListener(PageSelectedListener listener){
		this.pageListener = listener;
		onPageSelected(getChildCount());
	}
}

/*
 * A WebView that keeps a touch gesture while its content can still scroll in the drag direction,
 * and lets the parent take the gesture over once the content is at that edge.
 * onInterceptTouchEvent records the down point and blocks parent interception on ACTION_DOWN, then
 * releases it on up or cancel. onTouchEvent recomputes which edges the content has reached on
 * every event. When a move past the touch slop heads toward an edge already reached, it lets the
 * parent intercept again. Both methods share downX and downY, so distances are measured from the
 * last recorded down.
 */
package com.zalrito.aplan.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class ParentSwipingWebView extends WebView
{

    public ParentSwipingWebView(Context context)
    {
        super(context);
        downX = 0.0F;
        downY = 0.0F;
        atTop = false;
        atLeft = false;
        atRight = false;
        atBottom = false;
        interceptDisabled = false;
        initTouchSlop();
    }

    public ParentSwipingWebView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        downX = 0.0F;
        downY = 0.0F;
        atTop = false;
        atLeft = false;
        atRight = false;
        atBottom = false;
        interceptDisabled = false;
        initTouchSlop();
    }

    /**
     * Touch slop is the platform's scaled minimum drag distance, and shorter moves never release
     * the gesture. For example, with slop 16 and a down at x=100, a move to x=120 while atLeft
     * releases the gesture to the parent, because 20 > 16.
     */
    protected void initTouchSlop()
    {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downX = motionevent.getX();
            downY = motionevent.getY();
            // Claiming the gesture on down stops ancestors from intercepting it before this view
            // has seen any movement.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            getParent().requestDisallowInterceptTouchEvent(false);
            break;

        case MotionEvent.ACTION_MOVE:
            break;

        // Other action values, such as extra pointers going down, keep the parent blocked.
        default:
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        }
        return super.onInterceptTouchEvent(motionevent);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // The right edge adds the vertical scrollbar width to the visible extent and offset. For
        // example, extent 1000, offset 200 and scrollbar 0 against a range of 1200 gives 1200 >=
        // 1200, so atRight is true.
        int horizontalEnd = getVerticalScrollbarWidth() + computeHorizontalScrollExtent() + computeHorizontalScrollOffset();
        int horizontalOffset = computeHorizontalScrollOffset();
        if(horizontalOffset == 0)
            atLeft = true;
        else
            atLeft = false;
        if(horizontalEnd >= computeHorizontalScrollRange())
            atRight = true;
        else
            atRight = false;
        // The bottom edge is found the same way, adding the horizontal scrollbar height to the
        // vertical extent and offset.
        int verticalEnd = getHorizontalScrollbarHeight() + computeVerticalScrollExtent() + computeVerticalScrollOffset();
        int verticalOffset = computeVerticalScrollOffset();
        if(verticalOffset == 0)
            atTop = true;
        else
            atTop = false;
        if(verticalEnd >= computeVerticalScrollRange())
            atBottom = true;
        else
            atBottom = false;
        // Hand the gesture back to the parent when dragging beyond an edge the content already reached
        if(motionevent.getAction() == MotionEvent.ACTION_MOVE && !interceptDisabled)
            if(motionevent.getX() - downX > (float)touchSlop && atLeft)
                getParent().requestDisallowInterceptTouchEvent(false);
            else
            if(downX - motionevent.getX() > (float)touchSlop && atRight)
                getParent().requestDisallowInterceptTouchEvent(false);
            else
            if(motionevent.getY() - downY > (float)touchSlop && atTop)
                getParent().requestDisallowInterceptTouchEvent(false);
            else
            if(downY - motionevent.getY() > (float)touchSlop && atBottom)
                getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(motionevent);
    }

    private float downX;
    private float downY;
    private int touchSlop;
    private boolean atTop;
    private boolean atLeft;
    private boolean atRight;
    private boolean atBottom;
    private boolean interceptDisabled;
}

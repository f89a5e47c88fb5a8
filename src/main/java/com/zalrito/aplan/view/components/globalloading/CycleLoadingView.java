/*
 * Draws a spinner: a centered background drawable plus a line drawable rotated about the view's
 * center. The rotation comes from a linear ValueAnimator that repeats every second without end.
 * start() builds the animator, and each update stores the angle and requests a redraw. onDraw
 * paints only while isLoading is true. stop() cancels and discards the animator, then requests one
 * last redraw so the spinner disappears. The drawable bounds are set only in onSizeChanged.
 */
package com.zalrito.aplan.view.components.globalloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zalrito.aplan.R;

public class CycleLoadingView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    int width;
    int height;
    Drawable lineDrawable;
    Drawable backgroundDrawable;
    ValueAnimator animator;
    float angle = 0;
    boolean isLoading = false;

    PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public CycleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CycleLoadingView(Context context) {
        this(context, null);
    }

    {
        lineDrawable = getResources().getDrawable(R.drawable.global_loading_cycle_line);
        backgroundDrawable = getResources().getDrawable(R.drawable.global_loading_cycle_bg);
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The background is limited to its intrinsic size, or to the view's size when that is
        // smaller, and centered. For example, w=100, h=80 and a 60x60 drawable give bounds
        // (20,10)-(80,70).
        int bgH = h < backgroundDrawable.getIntrinsicHeight() ? h : backgroundDrawable.getIntrinsicHeight();
        int bgW = w < backgroundDrawable.getIntrinsicWidth() ? w : backgroundDrawable.getIntrinsicWidth();
        backgroundDrawable.setBounds(w / 2 - bgW / 2, h / 2 - bgH / 2, w / 2 + bgW / 2, h / 2 + bgH / 2);
        // The line covers the lower-left quarter of that square, from its left edge to the center
        // and from the center to its bottom, so it sweeps the whole circle as it rotates. With the
        // example above its bounds are (20,40)-(50,70).
        lineDrawable.setBounds(w / 2 - bgW / 2, h / 2, w / 2, h / 2 + bgH / 2);
    }

    public final void start() {
        // Keeps a second animator, and a second set of listeners, from starting while one is
        // running.
        if (isLoading) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 360f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        isLoading = true;
    }

    public final void stop() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
            isLoading = false;
            // The single redraw sees isLoading as false and leaves the view blank.
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLoading) {
            canvas.setDrawFilter(mPaintFlagsDrawFilter);
            backgroundDrawable.draw(canvas);
            canvas.save();
            // The view's center is also the center of both drawables' bounds, so the line turns in
            // place around the background.
            canvas.rotate(angle, width / 2, height / 2);
            lineDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The value goes from 0 to 360 once per second at a steady rate. Each frame stores it and
        // requests a redraw.
        angle = (Float)animator.getAnimatedValue();
        invalidate();
    }
}

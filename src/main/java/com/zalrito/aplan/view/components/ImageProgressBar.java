/*
 * A square view that draws a filled pie slice in the progress color, centred in the view with a
 * fixed radius of 40 pixels. animateProgress turns a current and total pair into degrees and sends
 * it to handler as a ProgressInfo message, delayed by 100 ms. onDraw uses the progress field as
 * the sweep angle. reset sets progress to 0 and requests a redraw through postInvalidate, which
 * works from any thread.
 */
package com.zalrito.aplan.view.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("HandlerLeak")
public class ImageProgressBar extends View
{

    public ImageProgressBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        progressColor = 0xffe0e0e0;
        trackColor = 0;
        radius = 40F;
        handler = new ProgressHandler(this);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(android.graphics.Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        trackPaint = new Paint();
        trackPaint.setStyle(android.graphics.Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
    }

    protected void onDraw(Canvas canvas)
    {
        if(canvas != null)
        {
            // The sweep starts at 0 degrees (three o'clock) and runs clockwise for progress
            // degrees. useCenter is true, so the arc closes into a pie slice.
            canvas.drawArc(arcBounds, 0.0F, progress, true, progressPaint);
            super.onDraw(canvas);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is forced to the measured width, so the view is always square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        viewWidth = w;
        viewHeight = h;
        // The bounds form a square of side 2*radius centred in the view. For example, a 200x200
        // view gives (60,60)-(140,140).
        arcBounds = new RectF((float)(w / 2) - radius, (float)(h / 2) - radius, (float)(w / 2) + radius, (float)(h / 2) + radius);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void animateProgress(float current, float total)
    {
        // For example, current 30 of total 120 gives a 90-degree sweep.
        ProgressInfo progressinfo = new ProgressInfo(this);
        // A total of -1 means unknown; show a small fixed arc instead
        if(total != -1F)
            progressinfo.progress = (current / total) * 360F;
        else
            progressinfo.progress = 10F;
        progressinfo.total = total;
        Message message = handler.obtainMessage();
        message.obj = progressinfo;
        handler.sendMessageDelayed(message, 100L);
    }

    public final void reset()
    {
        progress = 0.0F;
        postInvalidate();
    }

    private RectF arcBounds;
    float progress;
    private int progressColor;
    private Paint progressPaint;
    private float radius;
    private int trackColor;
    private Paint trackPaint;
    private int viewHeight;
    private int viewWidth;
    Handler handler;
}

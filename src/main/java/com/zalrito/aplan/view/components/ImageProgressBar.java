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
            canvas.drawArc(arcBounds, 0.0F, progress, true, progressPaint);
            super.onDraw(canvas);
        }
    }

    protected void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    protected void onSizeChanged(int i, int j, int k, int l)
    {
        viewWidth = i;
        viewHeight = j;
        arcBounds = new RectF((float)(i / 2) - radius, (float)(j / 2) - radius, (float)(i / 2) + radius, (float)(j / 2) + radius);
        super.onSizeChanged(i, j, k, l);
    }

    public final void animateProgress(float f, float f1)
    {
        ProgressInfo progressinfo = new ProgressInfo(this);
        // A total of -1 means unknown; show a small fixed arc instead
        if(f1 != -1F)
            progressinfo.progress = (f / f1) * 360F;
        else
            progressinfo.progress = 10F;
        progressinfo.duration = f1;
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

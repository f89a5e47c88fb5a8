/*
 * Draws an overlay that dims everything outside a centered circle and rings that circle with a
 * border. The radius is 30% of the view's smaller side and is recomputed on every draw. When
 * clipPath is usable, the dimming comes from a DIFFERENCE clip; otherwise drawOutsideFallback
 * paints the same area with rectangles and an inverse-filled circle. getViewVisRectF exposes the
 * circle's bounding square, in view coordinates, to callers.
 */
package com.zalrito.aplan.view.components.subscaleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zalrito.aplan.R;

/**
 * Overlay that dims everything outside a centered circle and draws
 * a border around that circle.
 */

public class HighlightView extends View {

    /**
     * Applied to the canvas in onDraw so that the clipped and drawn circle edges are anti-aliased.
     */
    private DrawFilter mAntiAliasFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mOutlinePaint = new Paint();
    private Path mPath;

    private int mBackgroundColor;
    private int mBorderColor;
    private int mBorderWidth;
    private int mHighlightRadius;


    public HighlightView(Context context) {
        this(context, null);
    }

    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);
        mPath = new Path();

        // In the layout editor the colors and border width are not loaded and stay 0.
        if (!isInEditMode()) {
            mBackgroundColor = Color.parseColor("#80000000");
            mBorderColor = getResources().getColor(android.R.color.white);
            mBorderWidth = getResources().getDimensionPixelSize(R.dimen.crop_border_width);
            setEnabled(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For a 1080x1920 view, the radius is min(1080, 1920) * 0.3 = 324.
        mHighlightRadius = (int)(Math.min(getWidth(),getHeight())*0.3f);

        canvas.setDrawFilter(mAntiAliasFilter);
        if (isClipPathSupported(canvas)) {
            canvas.save();
            mPath.reset();
            // The clip circle includes the border width, so the dimming stops at the ring's outer
            // edge instead of showing under the ring.
            mPath.addCircle((float)getWidth()/2, (float)getHeight()/2, mHighlightRadius+mBorderWidth, Path.Direction.CW);
            canvas.clipPath(mPath, Region.Op.DIFFERENCE);
            canvas.drawColor(mBackgroundColor);
            canvas.restore();
        } else {
            drawOutsideFallback(canvas);
        }

        canvas.save();
        mOutlinePaint.setColor(mBorderColor);
        mOutlinePaint.setStrokeWidth(mBorderWidth);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on its path, so a radius of radius + border/2 with stroke width
        // border covers exactly radius to radius + border; with a 4 px border and radius 324, the
        // ring spans 324 to 328.
        canvas.drawCircle((float)getWidth()/2, (float)getHeight()/2, mHighlightRadius+mBorderWidth/2.0f, mOutlinePaint);
        canvas.restore();
    }

    /**
     * Returns the square around the inner circle, excluding the border. If no draw has run yet, it
     * first computes the radius from the current size; for 1080x1920 the result is (216, 636, 864,
     * 1284).
     */
    public RectF getViewVisRectF() {
        if(mHighlightRadius<=0) {
            mHighlightRadius = (int)(Math.min(getWidth(), getHeight())*0.3f);
        }
        return new RectF((float)getWidth()/2-mHighlightRadius, (float)getHeight()/2-mHighlightRadius,(float)getWidth()/2+mHighlightRadius, (float)getHeight()/2+mHighlightRadius);
    }

    public int getHighlightRadius() {
        return this.mHighlightRadius;
    }

    /**
     * Four rectangles dim everything outside the circle's bounding square. Then, clipped to that
     * square, the inverse fill of the circle dims only the four corners, leaving the disc clear.
     */
    void drawOutsideFallback(Canvas canvas) {

        canvas.save();

        mOutlinePaint.setColor(mBackgroundColor);
        mOutlinePaint.setStyle(Paint.Style.FILL);
        // Top
        canvas.drawRect(0, 0, getWidth(), (float)getHeight()/2-mHighlightRadius, mOutlinePaint);
        // Left
        canvas.drawRect(0, (float)getHeight()/2-mHighlightRadius, (float)getWidth()/2-mHighlightRadius, (float)getHeight()/2+mHighlightRadius, mOutlinePaint);
        // Right
        canvas.drawRect((float)getWidth()/2+mHighlightRadius, (float)getHeight()/2-mHighlightRadius, getWidth(), (float)getHeight()/2+mHighlightRadius, mOutlinePaint);
        // Bottom
        canvas.drawRect(0, (float)getHeight()/2+mHighlightRadius, getWidth(), getHeight(), mOutlinePaint);

        canvas.clipRect((float)getWidth()/2-mHighlightRadius, (float)getHeight()/2-mHighlightRadius, (float)getWidth()/2+mHighlightRadius, (float)getHeight()/2+mHighlightRadius);

        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        mPath.addCircle((float)getWidth()/2, (float)getHeight()/2, mHighlightRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mOutlinePaint);

        canvas.restore();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static boolean isClipPathSupported(Canvas canvas) {
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                || !canvas.isHardwareAccelerated());
    }

}

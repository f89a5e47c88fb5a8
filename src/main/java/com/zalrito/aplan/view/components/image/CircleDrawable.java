/*
 * Drawable that paints a bitmap center-cropped into a circle with a faint one-pixel outline. The
 * bitmap is mapped through a BitmapShader. onBoundsChange computes the shader's scale and offset
 * and the circle's radius, and draw only reads them, so drawing before bounds are set uses radius
 * 0.
 */
package com.zalrito.aplan.view.components.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.UrlHelper;

/**
 * Drawable for image
 */
public final class CircleDrawable extends Drawable {

 protected final int borderWidth;
 protected Bitmap bitmap;
 protected final Paint paint;
 protected float radius;
 protected final BitmapShader shader;

 public CircleDrawable(Bitmap bitmap, int aBorderWidth) {
  this.borderWidth = aBorderWidth;

  int defaultWidth = UrlHelper.appContext.getResources().getDimensionPixelSize(R.dimen.user_login_avater_size);
  // A null bitmap becomes a blank transparent square the size of the login avatar dimension, so
  // the shader always has a bitmap to sample.
  if (bitmap == null) {
   bitmap = Bitmap.createBitmap(defaultWidth, defaultWidth, Bitmap.Config.ARGB_8888);
  }
  this.bitmap = bitmap;
  // CLAMP repeats edge pixels beyond the bitmap, though the center-crop scale keeps the bitmap
  // covering the bounds.
  this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
  this.paint = new Paint();
  this.paint.setAntiAlias(true);
  this.paint.setShader(this.shader);
 }

 @Override
 public final void draw(Canvas canvas) {
  Rect bound = getBounds();
  canvas.drawCircle(bound.width() / 2f, bound.height() / 2f, this.radius,
    this.paint);
  Paint borderPaint = new Paint();
  borderPaint.setAntiAlias(true);
  // The outline always uses this fixed translucent black at 1 px, whatever borderWidth is.
  borderPaint.setColor(Color.parseColor("#1A000000"));
  borderPaint.setStyle(Paint.Style.STROKE);
  borderPaint.setStrokeWidth(1);
  canvas.drawCircle(bound.width() / 2f, bound.height() / 2f, this.radius,
    borderPaint);
 }

 @Override
 public final int getOpacity() {
  return PixelFormat.TRANSLUCENT;
 }

 @Override
 protected final void onBoundsChange(Rect bounds) {
  super.onBoundsChange(bounds);
  Rect bound = getBounds();
  float scale;
  if (bound != null) {
   Matrix matrix = new Matrix();

   // Calculate the scaling. Also, notice that we need to scale the scaling
   // to be a minimum that allows it to be full sized (CENTER_CROP).
   final float scaleX = bound.width() / (float) this.bitmap.getWidth();
   final float scaleY = bound.height() / (float) this.bitmap.getHeight();
   // Taking the larger scale covers the bounds fully. For example, 100x100 bounds with a 200x100
   // bitmap give scaleX 0.5 and scaleY 1, so scale is 1 and the image shifts by (100 - 200) / 2 =
   // -50 px horizontally.
   scale = scaleX > scaleY ? scaleX : scaleY;
   matrix.postScale(scale, scale);
   matrix.postTranslate((bound.width() - this.bitmap.getWidth() * scale) / 2f, (bound.height() - this.bitmap.getHeight() * scale) / 2f);

   this.shader.setLocalMatrix(matrix);
  }

  bound = getBounds();
  // Radius is half the shorter side minus borderWidth; for example, 100x80 bounds with a border of
  // 0 give 40.
  this.radius = bound.width() < bound.height() ? bound.width() / 2f
    - this.borderWidth : bound.height() / 2f - this.borderWidth;
 }

 @Override
 public final void setAlpha(int alpha) {
  // Alpha and color filter affect only the image paint, not the outline.
  this.paint.setAlpha(alpha);
 }

 @Override
 public final void setColorFilter(ColorFilter colorFilter) {
  this.paint.setColorFilter(colorFilter);
 }

}

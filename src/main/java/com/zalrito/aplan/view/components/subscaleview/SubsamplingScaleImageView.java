/*
 * Shows one image file that the user can pinch to zoom and drag to pan. All placement state is
 * scale and vTranslate, the view position of the rotated image's top-left corner. loadImage
 * decodes, rotates and places the image. Every later pinch or drag changes that state and calls
 * fitToBounds before the redraw. viewToSourceRect reverses the mapping so a subclass can cut the
 * matching part of the file. setOrientation takes effect only at the next decode, while the
 * pan-limit and scale settings are read on every fit.
 */
package com.zalrito.aplan.view.components.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 可拖动、缩放的大图控件，CropImageView 的基类。
 * The image is decoded subsampled to about the view's size and rotated by its orientation
 * (-1: from EXIF). Pan limit 4 keeps the image covering the pan-limit rect, and minimum scale
 * type 3 keeps it no smaller than that rect; the rect is the centred square whose side is the
 * custom scale of the view's shorter side (HighlightView's circle at 0.6). Other values keep the
 * image inside the view.
 */
public class SubsamplingScaleImageView extends View {

	/**
	 * Degrees to rotate the decoded image; -1 reads the EXIF tag when the file is decoded.
	 */
	private int orientation = 0;
	private int panLimit = 1;
	private int minimumScaleType = 1;
	private float limitCustomScale = 1f;

	private String path;
	private Bitmap bitmap;
	/**
	 * Power of two the file was subsampled by; sWidth and sHeight stay the file's full size.
	 */
	private int sampleSize = 1;
	private int sWidth, sHeight;
	/**
	 * displayWidth and displayHeight swap sWidth and sHeight when this is 90 or 270.
	 */
	private int appliedOrientation;
	/**
	 * View pixels per file pixel of the rotated image, not per bitmap pixel; onDraw divides out
	 * the subsampling.
	 */
	private float scale;
	private final PointF vTranslate = new PointF();
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	/**
	 * Set when one finger of several lifts, so the next move, whose position jumps to a remaining
	 * finger, does not pan.
	 */
	private boolean dragReset;

	public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The scale is clamped first, then vTranslate moves so the point under the focus
				// stays there. Example: focus 100, vTranslate 0, factor 2 gives vTranslate -100.
				float newScale = Math.max(minScale(), Math.min(maxScale(), scale * detector.getScaleFactor()));
				float f = newScale / scale;
				vTranslate.x = detector.getFocusX() - (detector.getFocusX() - vTranslate.x) * f;
				vTranslate.y = detector.getFocusY() - (detector.getFocusY() - vTranslate.y) * f;
				scale = newScale;
				fitToBounds();
				invalidate();
				return true;
			}
		});
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final void setPanLimit(int panLimit) {
		this.panLimit = panLimit;
	}

	public final void setMinimumScaleType(int scaleType) {
		this.minimumScaleType = scaleType;
	}

	public final void setLimitCustomScale(float limitCustomScale) {
		this.limitCustomScale = limitCustomScale;
	}

	/** Shows the image file; it is decoded once the view has a size. */
	public final void setImage(String path) {
		this.path = path;
		bitmap = null;
		if (getWidth() > 0 && getHeight() > 0) {
			loadImage();
		}
	}

	/** Called once the image is decoded and placed. */
	protected void onImageReady() {
	}

	/** The centred square the image must cover, in view pixels. */
	public Rect getPanLimitRect() {
		// Example: a 1000 by 600 view at 0.6 gives half 180 and the rect 320,120 to 680,480.
		int half = (int) (Math.min(getWidth(), getHeight()) * limitCustomScale / 2);
		return new Rect(getWidth() / 2 - half, getHeight() / 2 - half, getWidth() / 2 + half, getHeight() / 2 + half);
	}

	/** Maps a rect in view pixels to the pixels of the image file (before rotation). */
	public RectF viewToSourceRect(RectF vRect) {
		// All four corners are mapped because a rotation can make any of them the smallest or
		// largest, and their bounding box is kept.
		float[] xs = { vRect.left, vRect.right };
		float[] ys = { vRect.top, vRect.bottom };
		RectF s = null;
		for (float vx : xs) {
			for (float vy : ys) {
				// Undoes pan and zoom, giving a point of the rotated image in file pixels.
				float dx = (vx - vTranslate.x) / scale;
				float dy = (vy - vTranslate.y) / scale;
				float sx, sy;
				switch (appliedOrientation) {
				// Inverse of a clockwise 90-degree turn: rotated point (dx, dy) came from file
				// point (dy, sHeight - dx).
				case 90: sx = dy; sy = sHeight - dx; break;
				case 180: sx = sWidth - dx; sy = sHeight - dy; break;
				case 270: sx = sWidth - dy; sy = dx; break;
				default: sx = dx; sy = dy; break;
				}
				if (s == null) {
					s = new RectF(sx, sy, sx, sy);
				} else {
					s.union(sx, sy);
				}
			}
		}
		// Clips to the file, dropping the parts of the view outside the image.
		s.intersect(0, 0, sWidth, sHeight);
		return s;
	}

	public int getAppliedOrientation() {
		return appliedOrientation;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (path != null && w > 0 && h > 0) {
			loadImage();
		}
	}

	private void loadImage() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// An unreadable file leaves bitmap as it was and does not call onImageReady.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return;
		}
		sWidth = options.outWidth;
		sHeight = options.outHeight;
		appliedOrientation = orientation == -1 ? exifOrientation(path) : orientation;
		sampleSize = 1;
		// Example: a 4000 px long side in a 1000 px view gives 2, then 4, and stops because 4000 /
		// 8 = 500 < 1000, so the bitmap's long side is 1000.
		while (Math.max(sWidth, sHeight) / (sampleSize * 2) >= Math.max(getWidth(), getHeight())) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null) {
			return;
		}
		if (appliedOrientation != 0) {
			Matrix rotate = new Matrix();
			rotate.postRotate(appliedOrientation);
			// The rotated copy already has the display orientation, so onDraw only scales and
			// translates.
			decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
		}
		bitmap = decoded;
		// The image starts at the minimum scale, centred in the view, and is then clamped.
		scale = minScale();
		vTranslate.set((getWidth() - displayWidth() * scale) / 2, (getHeight() - displayHeight() * scale) / 2);
		fitToBounds();
		invalidate();
		onImageReady();
	}

	private static int exifOrientation(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90: return 90;
			case ExifInterface.ORIENTATION_ROTATE_180: return 180;
			case ExifInterface.ORIENTATION_ROTATE_270: return 270;
			default: return 0;
			}
		} catch (Exception e) {
			// Any failure reading the tag falls back to no rotation.
			return 0;
		}
	}

	private int displayWidth() {
		return appliedOrientation % 180 == 0 ? sWidth : sHeight;
	}

	private int displayHeight() {
		return appliedOrientation % 180 == 0 ? sHeight : sWidth;
	}

	private Rect limitRect() {
		return panLimit == 4 ? getPanLimitRect() : new Rect(0, 0, getWidth(), getHeight());
	}

	private float minScale() {
		if (minimumScaleType == 3) {
			Rect r = getPanLimitRect();
			// The larger ratio makes the image cover the square on both sides. Example: a 360
			// square and a 2000 by 1000 image give max(0.18, 0.36) = 0.36, which is 720 by 360.
			return Math.max((float) r.width() / displayWidth(), (float) r.height() / displayHeight());
		}
		return Math.min((float) getWidth() / displayWidth(), (float) getHeight() / displayHeight());
	}

	private float maxScale() {
		// The upper limit is at least 2, or twice the minimum when that is larger.
		return Math.max(minScale() * 2, 2f);
	}

	/** Keeps the image over the limit rect, or centred on it when smaller. */
	private void fitToBounds() {
		Rect r = limitRect();
		float w = displayWidth() * scale, h = displayHeight() * scale;
		// Example: rect 320 to 680 and an image 720 wide keep x between 680 - 720 = -40 and 320,
		// so the image always covers the rect horizontally.
		vTranslate.x = w >= r.width() ? Math.max(r.right - w, Math.min(r.left, vTranslate.x)) : r.centerX() - w / 2;
		vTranslate.y = h >= r.height() ? Math.max(r.bottom - h, Math.min(r.top, vTranslate.y)) : r.centerY() - h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Only one-finger drags pan; during a pinch, onScale alone moves the image.
			if (!dragReset && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				vTranslate.offset(event.getX() - lastX, event.getY() - lastY);
				fitToBounds();
				invalidate();
			}
			dragReset = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			dragReset = true;
			break;
		default:
			break;
		}
		// Recorded on every event, including the first down, so the first move's delta starts at
		// the touch point.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			// The factor is larger by the subsampling. Example: scale 0.5, display width 4000 and
			// bitmap width 1000 give s = 2.
			float s = scale * displayWidth() / bitmap.getWidth();
			matrix.reset();
			matrix.postScale(s, s);
			matrix.postTranslate(vTranslate.x, vTranslate.y);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}
}

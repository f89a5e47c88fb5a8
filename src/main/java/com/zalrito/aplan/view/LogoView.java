package com.zalrito.aplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalrito.aplan.R;

public class LogoView extends View {

	private static final String TAG = LogoView.class.getSimpleName();

	int viewWidth, viewHeight;
	
	Rect overlayBounds = null;
	Drawable overlay = null;
	
	Drawable logoDrawable = this.getResources().getDrawable(R.drawable.start_logo);
	Rect logoBounds;

	int backgroundColor = Color.WHITE;
	
	public LogoView(Context context){
		super(context);
	}

	/**
	 * 计算布局尺寸
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	
		viewWidth = w;
		viewHeight = h;
		
		Log.e(TAG, viewWidth + " " + viewHeight);

		// 计算deco的位置
		Log.e(TAG, "view_height : " + viewHeight);
		int logoIW = logoDrawable.getIntrinsicWidth();
		int logoIH = logoDrawable.getIntrinsicHeight();

		// The logo takes a third of the view width and keeps its aspect ratio. Example: width 1080
		// and a 200x100 drawable give width 360 and height 100*360/200 = 180.
		int logoHeight = logoIH * (viewWidth / 3) / logoIW;
		int logoWidth = viewWidth / 3;
		logoBounds = new Rect();
		// The logo is centred horizontally, with its centre at 40% of the height. Example: height
		// 1920 gives 768, so top 678 and bottom 858; left 360 and right 720.
		logoBounds.left = viewWidth / 2 - logoWidth / 2;
		logoBounds.right = viewWidth / 2 + logoWidth / 2;
		logoBounds.top = (int) (viewHeight * 0.4f) - logoHeight / 2;
		logoBounds.bottom = (int) (viewHeight * 0.4f) + logoHeight / 2;
		logoDrawable.setBounds(logoBounds);
		
	}

	/**
	 * 绘制启动页
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// 绘制空白背景
		canvas.drawColor(backgroundColor);

		if(logoDrawable != null){
			logoDrawable.draw(canvas);
		}

		if(overlay != null){
			overlay.draw(canvas);
		}

		// 绘制其他内容
		String copyright = getResources().getString(R.string.app_copyright);
		Paint textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#d0d0d0"));
		textPaint.setTextSize(getResources().getDimension(
				R.dimen.start_logo_font_size));
		float copyRightWidth = textPaint.measureText(copyright);
		float margintop = getResources().getDimension(
				R.dimen.start_logo_font_margin_bottom);
		// The text is centred by subtracting half its measured width, and its baseline sits the
		// given margin above the bottom edge.
		canvas.drawText(copyright, (float) (viewWidth / 2.0 - copyRightWidth / 2.0),
				viewHeight - margintop, textPaint);
	}

	/**
	 * 禁止滚动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent t){
		// Returning true consumes every touch event.
		return true;
	}
	
	
}

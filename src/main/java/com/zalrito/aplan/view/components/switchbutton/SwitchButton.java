/*
 * Draws a toggle switch in onDraw from the checked state alone. CompoundButton's click handling
 * flips that state and redraws. Each colour setter stores its value and invalidates, so the next
 * draw uses it. The default size is 52 by 32 dp, the track is inset by the stroke width, and the
 * knob sits inside the track's rounded end.
 */
package com.zalrito.aplan.view.components.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.zalrito.aplan.R;

/**
 * 开关按钮：点击切换选中状态（设置页的测试环境开关）。
 * 画一条圆角轨道和一个圆形滑块：选中时轨道用 fillCheckedColor/strokeCheckedColor、滑块在右，
 * 未选中时用 fillColor/strokeColor、滑块在左。setMyCustom 打开后滑块描边用自定义的两种颜色
 * （未选中/选中），颜色由 SwitchButtonBuilder 设置。
 */
public class SwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private int strokeCheckedColor;
	private int fillCheckedColor;
	private int strokeColor;
	/**
	 * Unchecked track fill; the constructor takes the other two base colours from resources.
	 */
	private int fillColor = Color.WHITE;
	private boolean myCustom;
	private int customColor;
	private int customCheckedColor;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets taps reach CompoundButton's click handling, which toggles the checked state.
		setClickable(true);
		strokeCheckedColor = fillCheckedColor = getResources().getColor(R.color.common_color_green);
		strokeColor = getResources().getColor(R.color.switch_zone_line_color);
	}

	public void setStrokeCheckedColor(int color) {
		strokeCheckedColor = color;
		invalidate();
	}

	public void setFillCheckedColor(int color) {
		fillCheckedColor = color;
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		invalidate();
	}

	public void setFillColor(int color) {
		fillColor = color;
		invalidate();
	}

	public void setMyCustom(boolean custom, int color, int checkedColor) {
		myCustom = custom;
		customColor = color;
		customCheckedColor = checkedColor;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize takes an EXACTLY size as given, caps the dp default at an AT_MOST limit, and
		// keeps the default when unspecified.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean checked = isChecked();
		// The track is inset by the stroke width so the stroke stays inside the view. A corner
		// radius of half its height makes both ends semicircles. Example at density 2: a 104 by 64
		// px view gives stroke 3, a 98 by 58 track and radius 29.
		float stroke = getResources().getDisplayMetrics().density * 1.5f;
		track.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		float radius = track.height() / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(checked ? fillCheckedColor : fillColor);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(checked ? strokeCheckedColor : strokeColor);
		canvas.drawRoundRect(track, radius, radius, paint);

		// The knob centre sits one radius in from the chosen end. Its radius shrinks by the stroke
		// width, to 26 px in the example above.
		float cx = checked ? track.right - radius : track.left + radius;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, track.centerY(), radius - stroke, paint);
		paint.setStyle(Paint.Style.STROKE);
		// Without setMyCustom, the knob outline uses the unchecked stroke colour in both states.
		paint.setColor(myCustom ? (checked ? customCheckedColor : customColor) : strokeColor);
		canvas.drawCircle(cx, track.centerY(), radius - stroke, paint);
	}
}

/*
 * Page indicator that draws one short horizontal bar per page, centred across the content width,
 * with the current page's bar in its own colour; setPageState stores the position and count and
 * redraws.
 */
package com.zalrito.aplan.view.components.autoswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrito.aplan.R;

public class PageShowView extends View {
	int currentColor = 0;
	int otherColor = 0;
	int pageCount = 0;
	int currentPage = 0;
	private Paint paint = null;

	public PageShowView(Context context) {
		this(context, null);
	}

	public PageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.currentColor = getResources().getColor(R.color.hotdaily_promote_page_current);
		this.otherColor = getResources().getColor(R.color.hotdaily_promote_page_other);
		this.paint = new Paint();
	}

	public final void setPageState(int currentPage, int pageCount) {
		this.currentPage = currentPage;
		this.pageCount = pageCount;
		invalidate();
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int i=getHeight()-getPaddingTop()-getPaddingBottom();
		int j=getWidth()-getPaddingLeft()-getPaddingRight();
		// Sizes scale with content height: k = height / 10 is the stroke and unit, and bars are 6k
		// long with 3k gaps. Height 20 gives k 2, 12 px bars and 6 px gaps, so five pages need 84
		// px; in 60 px the bars shrink to (60 - 24) / 5 = 7.
		int k=i/10;
		int m=k*6;
		// Nothing is drawn for zero or one page.
		if (this.pageCount > 1){
			// Bars shrink only when they and their gaps of 3k would be wider than the content width.
			if (this.pageCount * m + 3*k*(this.pageCount - 1) > j){
				m = (j - 3*k*(this.pageCount - 1)) / this.pageCount;
			}
			int left = j / 2 - (this.pageCount * m + 3*k*(this.pageCount - 1)) / 2;
			this.paint.setStrokeWidth(k);
			for (int b=0; b < this.pageCount; b++) {
			  if (b != this.currentPage){
			    this.paint.setColor(this.otherColor);
			  } else {
			    this.paint.setColor(this.currentColor);
			  }
		      canvas.drawLine(left, i / 2, left + m, i / 2, this.paint);
		      left += m + 3*k;
			}
		}
	}

}

package com.zalrito.aplan.view.components.wheelwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.wheelwidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：五行可见，中间一行（高亮）是当前项；滚动停下时对齐到最近的一项，点一项则把它滚到中间。
 * Only the members AddressAddActivity calls. setAdapter, setup and resetCurrentItem tell no
 * listener; a scroll or tap by the user that changes the current item calls onChanged(wheel, old, new).
 */
public class WheelView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private static final int VISIBLE_ITEMS = 5;
	/** Empty rows above the first and below the last item, so that both can reach the middle. */
	private static final int PADDING_ITEMS = VISIBLE_ITEMS / 2;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint centerPaint = new Paint();
	private WheelViewAdapter viewAdapter;
	private BaseAdapter rows;
	private int currentItem = 0;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setDivider(null);
		setOnScrollListener(this);
		setOnItemClickListener(this);
		centerPaint.setColor(getResources().getColor(R.color.common_color_green));
		// Alpha is set after the colour, because setColor also replaces the alpha.
		centerPaint.setAlpha(0x40);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setAdapter(final WheelViewAdapter adapter) {
		viewAdapter = adapter;
		rows = new BaseAdapter() {
			@Override
			public int getCount() {
				// Example: 10 items give 14 rows, with the items at rows 2 to 11.
				return adapter.getItemsCount() + 2 * PADDING_ITEMS;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				// Padding rows have their own type, so an empty view is never recycled as an item
				// view.
				return isEnabled(position) ? 0 : 1;
			}

			@Override
			public boolean isEnabled(int position) {
				return position >= PADDING_ITEMS && position < PADDING_ITEMS + adapter.getItemsCount();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = isEnabled(position) ? adapter.getItem(position - PADDING_ITEMS, convertView, parent)
						: adapter.getEmptyItem(convertView, parent);
				// Every row is a fifth of the height, so exactly five fit.
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
				return view;
			}
		};
		super.setAdapter(rows);
		// Putting row currentItem at the top shows item currentItem in the middle, because two
		// padding rows come before it.
		setSelectionFromTop(currentItem, 0);
	}

	/** Shows the current item in the middle. */
	public void setup() {
		setSelectionFromTop(currentItem, 0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Back to the first item. */
	public void resetCurrentItem() {
		currentItem = 0;
		setSelectionFromTop(0, 0);
	}

	private int rowHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Before layout the height is 0, so rows fall back to 30 dp.
		return height > 0 ? height / VISIBLE_ITEMS : (int) (30 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (rows != null) {
			// Rebinds the rows so they take the new row height, then centres the current item
			// again.
			rows.notifyDataSetChanged();
			setSelectionFromTop(currentItem, 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The highlight covers the third of the five rows.
		int top = getPaddingTop() + PADDING_ITEMS * rowHeight();
		canvas.drawRect(0, top, getWidth(), top + rowHeight(), centerPaint);
	}

	/** Makes the item the current one, shown in the middle, and tells the listeners if it changed. */
	private void moveTo(int item) {
		// Clamped to the items; with no items this gives 0.
		item = Math.max(0, Math.min(item, viewAdapter.getItemsCount() - 1));
		// Centres the item even when it did not change, so a partial scroll snaps back.
		setSelectionFromTop(item, 0);
		int old = currentItem;
		if (item != old) {
			currentItem = item;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, item);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Snapping is done only once scrolling has stopped.
		if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0 || viewAdapter == null) {
			return;
		}
		// The row at the top of the wheel has the same position as the item in the middle.
		View first = getChildAt(0);
		int top = getFirstVisiblePosition();
		// If less than half of the top row is still visible, the next row counts as the top one.
		if (first.getBottom() - getPaddingTop() < first.getHeight() / 2) {
			top++;
		}
		moveTo(top);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Padding rows are disabled, so only item rows are clicked here. Their position minus the
		// padding is the item.
		moveTo(position - PADDING_ITEMS);
	}
}

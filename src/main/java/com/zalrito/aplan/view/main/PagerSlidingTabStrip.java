/*
 * Shows a horizontally scrolling row of tabs for a ViewPager and draws a sliding indicator, a
 * full-width underline and dividers beneath and between them. setViewPager must be given a pager
 * whose adapter is already set; it then calls notifyDataSetChanged, which builds one child view
 * per adapter page in a single horizontal LinearLayout and styles them through updateTabStyles.
 * onDraw places the indicator from currentPosition and positionOffset. scrollToChild moves the
 * strip and caches the result in lastScrollX. These fields are package-visible, so the listener
 * objects this class creates with a reference to itself can reach them. Only currentPosition is
 * kept across state saves, through SavedState.
 */
package com.zalrito.aplan.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalrito.aplan.R;
import com.zalrito.aplan.StyleableIds;
import com.zalrito.aplan.view.components.ZakerTextView;

import java.util.Locale;

/**
 * Extends HorizontalScrollView so that a row of tabs wider than the view can scroll;
 * HorizontalScrollView takes only one direct child, which here is tabsContainer.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	// 定义属性自带的样式。
	private static final int[] textAttrs = new int[] { android.R.attr.textSize,
			android.R.attr.textColor };

	// 底部的指示器
	private Paint rectPaint;
	// 分割线
	private Paint dividerPaint;
	/**
	 * Width WRAP_CONTENT: each tab is only as wide as its own content.
	 */
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	/**
	 * Width 0 with weight 1: every tab gets an equal share of the container, e.g. 4 tabs in 1080px
	 * get 270px each.
	 */
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	/**
	 * Locale used to upper-case tab text by hand on devices older than API 14.
	 */
	private Locale locale;

	/**
	 * One listener instance, created with this strip, which setViewPager registers on the pager.
	 */
	private final TabPageChangeListener pageListener = new TabPageChangeListener(
			this);
	// 设置页面切换监听listener。
	public ViewPager.OnPageChangeListener pageChangeListener;
	// 存放所有的tab
	LinearLayout tabsContainer;
	// 绑定的ViewPager ，负责和下面的内容切换的。
	ViewPager pager;
	// 总tab数。
	int tabCount;
	// 当前切换的位置position
	int currentPosition = 0;
	// 设置当前选中的tab
	int selectedTab = 0;
	// 当前页面的滑动偏移比例
	float positionOffset = 0;

	// 指示器的颜色
	private int indicatorColor = 0xFF1BCDCD;
	// 底部线条的颜色
	private int underlineColor = 0x1A000000;
	// 分隔线条的颜色
	private int dividerColor = 0xFFFFFFFF;
	// 是否需要伸张：每个tab平分宽度。
	private boolean shouldExpand = true;
	// 是否全部大写
	private boolean textAllCaps = true;

	// 滚动偏移量
	int scrollOffset = 52;
	// 线条大小
	private int indicatorHeight = 8;
	// 底部线条大小
	private int underlineHeight = 1;
	// 分隔线条上下边距大小
	private int dividerPadding = 6;
	// 每个tab的左右内间距。
	private int tabPadding = 0;
	// 分隔线条宽度
	private int dividerWidth = 1;
	// 文字大小
	private int tabTextSize = 14;
	// 未选中的文字颜色
	private int tabTextColor = 0xFF262626;
	// 文字样式
	private Typeface tabTypeface = null;
	private int tabTypefaceStyle = Typeface.BOLD;
	// 上次滚动到的X位置
	int lastScrollX = 0;
	// tab的背景资源
	private int tabBackgroundResId = R.drawable.background_tab;
	// 设置选中的文字颜色。
	private int selectedTabTextColor = 0xFF1BCDCD;

	/**
	 * Passes null attributes, so every size and colour keeps its field default.
	 */
	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 初始化导航tab：水平放置的tab容器
	public PagerSlidingTabStrip(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport stretches the container to at least the scroll view's width, which
		// weighted tabs need in order to share the full width.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; without this the indicator, underline and dividers
		// would never be painted.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 添加tabsContainer后，导航控件就有了。
		addView(tabsContainer);

		// 将dp/sp默认值换算为像素
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Field defaults are dp values and become pixels here, truncated by the int cast; e.g.
		// 52dp at density 2.0 gives 104px.
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);

		dividerWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);

		// Uses SP so the default text size follows the user's font scale; e.g. 14sp at scaled
		// density 3.0 gives 42px.
		tabTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

		// 解析默认的TextSize样式，并重置导航控件的 字号大小和字体颜色。
		TypedArray a = context.obtainStyledAttributes(attrs, textAttrs);
		// Indices 0 and 1 follow textAttrs: textSize, then textColor; the converted defaults stay
		// when the attribute is absent.
		tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
		tabTextColor = a.getColor(1, tabTextColor);
		// A recycled TypedArray must not be read again, so a is given a fresh array below.
		a.recycle();

		// 解析自定义的属性样式
		a = context.obtainStyledAttributes(attrs,
				StyleableIds.pagerSlidingTabStripAttrs);
		// Each index is a position in StyleableIds.pagerSlidingTabStripAttrs and must match that array's
		// entry. The read order itself does not matter.
		indicatorColor = a.getColor(0, indicatorColor);
		selectedTabTextColor = a.getColor(11, selectedTabTextColor);

		// Read after android:textSize and defaulting to it, so the custom size wins when both are
		// set.
		tabTextSize = a.getDimensionPixelSize(12, tabTextSize);
		underlineColor = a.getColor(1, underlineColor);
		dividerColor = a.getColor(2, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(4, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(5, dividerPadding);
		tabPadding = a.getDimensionPixelSize(6, tabPadding);
		tabBackgroundResId = a.getResourceId(8, tabBackgroundResId);
		shouldExpand = a.getBoolean(9, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(7, scrollOffset);
		textAllCaps = a.getBoolean(10, textAllCaps);

		a.recycle();

		// 画笔相关的进行赋值，底部线条、分割线。
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		// Stroke width is already in pixels after the conversion above.
		dividerPaint.setStrokeWidth(dividerWidth);

		// tab的布局参数：自适应宽度，或平分宽度。
		defaultTabLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);

		// 文字大写转换时使用的语言环境。
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	/**
	 * pager is stored before the adapter check, so the field is set even when the exception is
	 * thrown.
	 */
	public final void setViewPager(ViewPager pager) {
		this.pager = pager;

		if (pager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		// 设置监听，进行tabs的改变。
		pager.setOnPageChangeListener(pageListener);

		// The adapter is known to be non-null here, so the tab rebuild can read it.
		notifyDataSetChanged();
	}

	// 根据adapter重新创建所有tab，并更新样式
	public final void notifyDataSetChanged() {
		// Each rebuild marks the first tab as selected again.
		selectedTab = 0;
		tabsContainer.removeAllViews();
		// A count of zero leaves the container empty; onDraw and scrollToChild then do nothing.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			// count() takes no position, so every image tab gets the same drawable resource.
			if (pager.getAdapter() instanceof ItemCounter) {
				int drawableId = ((ItemCounter) pager.getAdapter()).count();
				ImageButton btn = new ImageButton(getContext());
				btn.setImageResource(drawableId);
				addTab(i, btn);
			} else {
				// The title must be non-null, since toString() is called on it.
				CharSequence title = pager.getAdapter().getPageTitle(i);
				ZakerTextView btn = new ZakerTextView(getContext());
				btn.setText(title.toString());
				btn.setGravity(Gravity.CENTER);
				btn.setSingleLine();
				addTab(i, btn);
			}

		}
		// 导航tabs一旦设置好，开始进行更新改变样式
		updateTabStyles();

		// A global layout listener is called on the next layout pass, once the new tabs have sizes
		// and positions.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new TabLayoutListener(this));

	}

	// 添加一个tab：可能是文字，或是图片。
	private void addTab(final int position, View tab) {
		tab.setFocusable(true);
		// The click listener keeps this tab's index.
		tab.setOnClickListener(new TabClickListener(this, position));
		// Only horizontal padding is added; the tab keeps the full height.
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// All tabs share the same LayoutParams instance, chosen by shouldExpand.
		tabsContainer.addView(tab, position,
				shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
	}

	// 更新所有tab的背景、文字大小和颜色，选中的tab使用选中颜色
	@SuppressLint("NewApi")
	final void updateTabStyles() {
		// Relies on the container holding exactly tabCount children, as notifyDataSetChanged
		// ensures.
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			// 设置默认背景样式
			v.setBackgroundResource(tabBackgroundResId);
			if (v instanceof ZakerTextView) {
				ZakerTextView vt = (ZakerTextView) v;
				// tabTextSize is already in pixels; passing it as sp would scale it twice.
				vt.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				vt.setTextColor(tabTextColor);

				// setAllCaps() is only available from API 14, so the upper case
				// is made manually if we are on a
				// pre-ICS-build
				// 文字全部大写
				if (textAllCaps) {
					// From API 14 a display transformation upper-cases the text; older devices
					// have the stored text rewritten using locale.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						vt.setAllCaps(true);
					} else {
						vt.setText(vt.getText().toString().toUpperCase(locale));
					}

				}
				// Runs after the default colour is set, so only the selected tab ends up with the
				// selected colour.
				if (i == selectedTab) {
					vt.setTextColor(selectedTabTextColor);
				}
			}

		}
	}

	// 滚动到指定tab，并留出滚动偏移量
	static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
		// Without tabs there is no child to measure.
		if (strip.tabCount != 0) {
			// Example: tab left 300, offset 0, position 2, scrollOffset 104 gives 196, so the tab
			// sits 104px in from the left edge; the first tab at rest scrolls to its own left
			// edge.
			int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset;
			if (position > 0 || offset > 0) {
				newScrollX -= strip.scrollOffset;
			}
			// Skips scrollTo when the target equals the cached last position.
			if (newScrollX != strip.lastScrollX) {
				strip.lastScrollX = newScrollX;
				strip.scrollTo(newScrollX, 0);
			}
		}
	}

	// 绘制：主要画了指示器
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 如果还没设置，直接退出
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = getHeight();

		// draw indicator line
		// 绘制线条

		rectPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = tabsContainer.getChildAt(currentPosition);
		// 开始绘制线条的位置
		float lineLeft = currentTab.getLeft();
		// 结束绘制线条的位置
		float lineRight = currentTab.getRight();

		// if there is an offset, start interpolating left and right
		// coordinates
		// between current and next tab

		if (positionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();
			// Blends linearly toward the next tab; e.g. offset 0.25, current 0–200 and next
			// 200–400 give a line from 50 to 250.
			lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
					* lineLeft);
			lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
					* lineRight);

		}

		// 指示器宽度与文字宽度一致，居中显示；图片tab的指示器与tab同宽
		String text = currentTab instanceof ZakerTextView ? ((ZakerTextView) currentTab).getText().toString() : null;
		 Paint p = new Paint();
		 // Text is measured at the same pixel size the tabs use.
		 p.setTextSize(tabTextSize);
		 float width = text != null ? p.measureText(text) : lineRight - lineLeft;
		 // Centres a text-wide indicator inside the tab span, e.g. a span of 50–250 with text 80
		 // wide gives padding 60 and a bar from 110 to 190; image tabs get padding 0.
		 float padding = (lineRight - lineLeft - width) / 2;
		canvas.drawRect(lineLeft+padding, height - indicatorHeight, lineRight-padding,
				height, rectPaint);

		// draw underline
		rectPaint.setColor(underlineColor);
		// Drawn after the indicator and along the same bottom edge, so the underline paints over
		// its lowest underlineHeight pixels.
		canvas.drawRect(0, height - underlineHeight,
				tabsContainer.getWidth(), height, rectPaint);

		// draw divider
		dividerPaint.setColor(dividerColor);
		 // A divider sits at the right edge of every tab except the last, inset by dividerPadding
		 // at top and bottom.
		 for (int i = 0; i < tabCount - 1; i++) {
		 View tab = tabsContainer.getChildAt(i);
		 canvas.drawLine(tab.getRight(), dividerPadding,
		 tab.getRight(), height - dividerPadding, dividerPaint);
		 }
	}

	// 恢复切换的tab
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast expects the object built by onSaveInstanceState.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.position;
		// The selected text colour changes only when updateTabStyles next runs.
		selectedTab = savedState.position;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		// Only the page position is saved; the scroll offset and the tabs are rebuilt from the
		// pager.
		savedState.position = currentPosition;
		return savedState;
	}

}

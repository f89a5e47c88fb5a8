/*
 * Holds fixed arrays of attribute ids, one array per custom view, for reading their styled
 * attributes.
 */
package com.zalrito.aplan;

/**
 * Attribute id arrays of the custom views.
 */
public final class StyleableIds {
	/**
	 * When one of these arrays is passed to obtainStyledAttributes, the position of an id in it is
	 * the index used to read that attribute's value, so the order must stay as it is.
	 */
	public static final int[] refreshLayoutAttrs = {16842948, 16842964, 2130772032, 2130772034, 2130772036,
		2130772037, 2130772038, 2130772039, 2130772040};
	public static final int[] marqueeTextAttrs = {2130771982, 2130771983, 2130771984, 2130771985};
	public static final int[] progressIndicatorAttrs = {2130771986, 2130771987, 2130771988};
	public static final int[] httpImageViewAttrs = {2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
		2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
	public static final int[] cropViewAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
		2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
	public static final int[] orderActorTextViewAttrs = {2130771978, 2130771979, 2130771980, 2130771981};
	public static final int[] roundedImageViewAttrs = {2130772002, 2130772003, 2130772004};
	public static final int[] sevenDayViewAttrs = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009,
		2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
		2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025};
	public static final int[] scrollingTextAttrs = {2130772026, 2130772027, 2130772028, 2130772029, 2130772030,
		2130772031};
	/**
	 * Unlike the literal arrays above, this one points to the generated R.styleable array, so it
	 * follows changes to the resources.
	 */
	public static final int[] pagerSlidingTabStripAttrs = R.styleable.PagerSlidingTabStrip;
}

/*
 * Keeps the pixel lengths and text sizes for the city search, letter, category, forward,
 * add-friend and weibo screens as public static fields. They first hold base values and are later
 * rescaled for the device. compute() calls init() to put every field back to its base value, then
 * rescales each one: lengths by ZAKERConst.proportion, truncated to int, and text sizes by
 * proportion plus ZAKERConst.increment. Because of that reset, calling compute() again rescales
 * from the base values instead of compounding. Other code reads the fields directly, so they hold
 * base values until compute() has run.
 */
package com.zalrito.aplan.view.city;

import android.util.Log;

import com.zalrito.aplan.global.ZAKERConst;

public class CityScreenAdapterConstant {

	/**
	 * Each initializer here repeats the value init() assigns, so keep the two in step. Fields read
	 * before compute() show the initializer, while every compute() call starts from init()'s
	 * value.
	 */
	public static int searchEditLayoutHeight = 130;
	public static int searchButtonLayoutHeight = 110;
	public static int searchEditMargin = 20;
	public static int searchButtonLayoutPaddingLeft = 20;
	public static int searchButtonLayoutPaddingRight = 20;
	public static int searchButtonLayoutPaddingBottom = 20;
	/**
	 * Every float field in this class is a text size that compute() sends through computeTextSize,
	 * and every int field is a length sent through computeDimension, so the type given to a new
	 * field decides which scaling it gets.
	 */
	public static float searchButtonTextSize = 28f;
	public static float searchEditTextSize = 28f;

	public static int letterItemPaddingTop = 22;
	public static int letterItemPaddingLeft = 30;
	public static int letterItemPaddingRight = 30;

	public static int letterItemMarginLeftHead = 30;
	public static int letterItemMarginRightNext = 15;
	public static int letterItemMarginTopName = 10;

	public static int letterItemHeadWidth = 77;
	public static float letterItemNameSize = 30f;
	public static float letterItemContentSize = 32f;
	public static float letterItemDateSize = 24f;
	public static int letterItemHeadVWidth = 32;
	
	public static int letterChartBottomHeight = 90;
	public static float letterChartSendTextSize = 28f;
	
	/**
	 * Several fields share one declaration here, but init() and compute() still set each of them
	 * separately.
	 */
	public static int weiboCategoryWidth = 400, weiboCategoryItemHeight = 110,
			weiboCategoryItemPaddingLeft = 40;
	public static float weiboCategoryTextSize = 28f;

	public static int weiboDetailTransmiteWidth = 300, weiboDetailTransmiteItemHeight = 120;
	public static float weiboDetailTransmiteItemTextSize = 34f;

	public static float addFriendSearchEditeTextSize = 32f;

	public static int overlayWidth = 140;
	public static int addFriendTopBarButtonWidth = 64;
	public static int addFriendWeiboSelectViewWidth = 70;
	public static int addFriendLoadWidth = 280;
	public static int addFriendLoadMarginBottom = 60;
	public static int addFriendProgressMargin = 20;

	public static int addFriendItemAlphaHeight = 50;
	public static float addFriendItemAlphaTextSize = 28f;
	public static float addFriendItemTitleTextSize = 32f;
	public static int addFriendItemTitleHeight = 112;
	public static int addFriendItemSelectOkWidth = 37;
	public static int addFriendItemSelectMarginRight = 70;
	public static float addFriendTopBarTitleTextSize = 36f;

	public static int weiboTopBarIndicatorWidth = 28;

	public static int weiboDetailBottomBarHeight = 100;
	public static int weiboDetailBottomBarButtonWidth = 64;

	public static int weiboDetailCommentHeadImageWidth = 77;
	public static float weiboDetailCommentNameTextSize = 28f;
	public static float weiboDetailCommentTimeTextSize = 24f;
	public static float weiboDetailCommentTextSize = 28f;
	public static float weiboDetailFromTextSize = 28f;
	public static float weiboDetailCommentLoadingTextSize = 32f;
	public static float weiboDetailTopBarTitle = 36f;

	public static int weiboDetailHeadImageWidth = 77;// 头像
	public static int weiboDetailHeadVImageWidth = 32;
	public static int weiboDetailHeadLayouHeight = 130;

	public static float weiboDetailNameTextSize = 28f;// 文
	public static float weiboDetailTimeTextSize = 24f;
	public static float weiboDetailSendTextSize = 32f;
	public static float weiboDetailTranspondNumTextSize = 22f;
	public static int weiboHeadImageWidth = 77;// 头像
	public static int weiboHeadVImageWidth = 32;

	public static float weiboHomeUserNameTextSize = 30f;// 文本区
	public static float weiboHomeSendTextSize = 32f;// 微博发送文本尺寸
	public static float weiboHomeTranspondNumTextSize = 22f;// 已转发尺寸
	public static float weiboHomeTimeTextSize = 24f;// 发表时间尺寸
	/**
	 * weiboHomeImageWidth is an int length, so compute() passes it through computeDimension rather
	 * than computeTextSize, even though it sits among the text sizes.
	 */
	public static int weiboHomeImageWidth = 401;// 图像区

	public static float weiboTabBarHivorTextSize = 18f;
	public static float weiboTabBarTextSize = 20f;
	public static float weiboTopBarTextSize = 36f;

	public static int weiboTopBarHeight = 90;// 顶部bar
	public static int weiboTopBarButtonWidth = 64;

	public static int weiboTabBarHeight = 110;

	public static int weiboPullRefreshHeight = 120;// 刷新
	public static float weiboPullRefreshTextSize = 28f;
	public static int weiboPullRefreshImageWidth = 64;
	public static int weiboPullIndicatorImageWidth = 80;

	/**
	 * Resets every field to the same base value its declaration gives, undoing any earlier
	 * scaling; compute() relies on this to scale from the base rather than from an already scaled
	 * value.
	 */
	public static void init() {
		
		//City
		searchEditLayoutHeight = 130;
		searchButtonLayoutHeight = 110;
		searchEditMargin = 20;
		searchButtonLayoutPaddingLeft = 20;
		searchButtonLayoutPaddingRight = 20;
		searchButtonLayoutPaddingBottom = 20;
		searchButtonTextSize = 28f;
		searchEditTextSize = 28f;

		letterItemPaddingTop = 22;
		letterItemPaddingLeft = 30;
		letterItemPaddingRight = 30;

		letterItemMarginLeftHead = 30;
		letterItemMarginRightNext = 15;
		letterItemMarginTopName = 10;

		letterItemHeadWidth = 77;
		letterItemNameSize = 30f;
		letterItemContentSize = 32f;
		letterItemDateSize = 24f;
		letterItemHeadVWidth = 32;
		
		letterChartBottomHeight = 90;
		letterChartSendTextSize = 28f;
		
		//Category
		weiboCategoryTextSize = 28f;
		weiboCategoryItemHeight = 110;
		weiboCategoryItemPaddingLeft = 40;
		weiboCategoryWidth = 400;
		//Transmite
		weiboDetailTransmiteWidth = 300;
		weiboDetailTransmiteItemHeight = 120;
		weiboDetailTransmiteItemTextSize = 34f;
		//Search
		addFriendSearchEditeTextSize = 32f;
		//Add Friend
		overlayWidth = 140;
		addFriendTopBarButtonWidth = 64;
		addFriendWeiboSelectViewWidth = 70;
		addFriendLoadWidth = 280;
		addFriendLoadMarginBottom = 60;
		addFriendProgressMargin = 20;
		addFriendItemAlphaHeight = 50;
		addFriendItemAlphaTextSize = 28f;
		addFriendItemTitleTextSize = 32f;
		addFriendItemTitleHeight = 112;
		addFriendItemSelectOkWidth = 37;
		addFriendItemSelectMarginRight = 70;
		addFriendTopBarTitleTextSize = 36f;
		
		weiboTopBarIndicatorWidth = 28;

		// weiboDetail
		weiboDetailBottomBarHeight = 100;// 底栏
		weiboDetailBottomBarButtonWidth = 64;

		weiboDetailCommentHeadImageWidth = 77;// 评论部分
		weiboDetailCommentNameTextSize = 28f;
		weiboDetailCommentTimeTextSize = 24f;
		weiboDetailCommentTextSize = 28f;
		weiboDetailFromTextSize = 28f;
		weiboDetailCommentLoadingTextSize = 32f;
		weiboDetailTopBarTitle = 36f;

		weiboDetailHeadImageWidth = 77;// 头像
		weiboDetailHeadVImageWidth = 32;
		weiboDetailHeadLayouHeight = 130;

		weiboDetailNameTextSize = 28f;// 文
		weiboDetailTimeTextSize = 24f;
		weiboDetailSendTextSize = 32f;
		weiboDetailTranspondNumTextSize = 22f;

		// weibo Item
		weiboHeadImageWidth = 77;// 头像
		weiboHeadVImageWidth = 32;

		weiboHomeUserNameTextSize = 30f;// 文本区
		weiboHomeSendTextSize = 32f;// 微博发送文本尺寸
		weiboHomeTranspondNumTextSize = 22f;// 已转发尺寸
		weiboHomeTimeTextSize = 24f;// 发表时间尺寸
		weiboHomeImageWidth = 401;// 图像区

		weiboTabBarHivorTextSize = 18f;
		weiboTabBarTextSize = 20f;
		weiboTopBarTextSize = 36f;

		weiboTopBarHeight = 90;// 顶部bar
		weiboTopBarButtonWidth = 64;

		weiboTabBarHeight = 110;

		weiboPullRefreshHeight = 120;// 刷新
		weiboPullRefreshTextSize = 28f;
		weiboPullRefreshImageWidth = 64;
		weiboPullIndicatorImageWidth = 80;
	}

	/**
	 * Each statement reads and rewrites only its own field, so their order does not matter, but
	 * each field must be scaled exactly once after init(). A new field needs a line in the
	 * declarations, in init() and here.
	 */
	public static void compute() {
		// Without this reset a second compute() call would multiply already scaled values: 130 at
		// proportion 1.5 would become 195, then 292.
		init();
		
		//City
		searchEditLayoutHeight = computeDimension(searchEditLayoutHeight);
		searchButtonLayoutHeight = computeDimension(searchButtonLayoutHeight);
		searchEditMargin = computeDimension(searchEditMargin);
		searchButtonLayoutPaddingLeft = computeDimension(searchButtonLayoutPaddingLeft);
		searchButtonLayoutPaddingRight = computeDimension(searchButtonLayoutPaddingRight);
		searchButtonLayoutPaddingBottom = computeDimension(searchButtonLayoutPaddingBottom);
		// Text sizes stay float; with proportion 1.5 and increment 2, 28f becomes 28*1.5+2 = 44f.
		searchButtonTextSize = computeTextSize(searchButtonTextSize);
		searchEditTextSize = computeTextSize(searchEditTextSize);

		letterItemPaddingTop = computeDimension(letterItemPaddingTop);
		letterItemPaddingLeft = computeDimension(letterItemPaddingLeft);
		letterItemPaddingRight = computeDimension(letterItemPaddingRight);

		letterItemMarginLeftHead = computeDimension(letterItemMarginLeftHead);
		letterItemMarginRightNext = computeDimension(letterItemMarginRightNext);
		letterItemMarginTopName = computeDimension(letterItemMarginTopName);

		letterItemHeadWidth = computeDimension(letterItemHeadWidth);
		letterItemNameSize = computeTextSize(letterItemNameSize);
		letterItemContentSize = computeTextSize(letterItemContentSize);
		letterItemDateSize = computeTextSize(letterItemDateSize);
		letterItemHeadVWidth = computeDimension(letterItemHeadVWidth);
		
		letterChartBottomHeight = computeDimension(letterChartBottomHeight);
		letterChartSendTextSize = computeTextSize(letterChartSendTextSize);
		
		// Category and forward widths scale like every other length, so at proportion 1.5 the 400
		// base width becomes 600 and the 300 forward width becomes 450.
		weiboCategoryItemPaddingLeft = computeDimension(weiboCategoryItemPaddingLeft);
		weiboCategoryTextSize = computeTextSize(weiboCategoryTextSize);
		weiboCategoryItemHeight = computeDimension(weiboCategoryItemHeight);
		weiboCategoryWidth = computeDimension(weiboCategoryWidth);
		weiboDetailTransmiteWidth = computeDimension(weiboDetailTransmiteWidth);
		weiboDetailTransmiteItemHeight = computeDimension(weiboDetailTransmiteItemHeight);
		weiboDetailTransmiteItemTextSize = computeTextSize(weiboDetailTransmiteItemTextSize);
		
		addFriendSearchEditeTextSize = computeTextSize(addFriendSearchEditeTextSize);
		
		overlayWidth = computeDimension(overlayWidth);
		addFriendTopBarButtonWidth = computeDimension(addFriendTopBarButtonWidth);
		addFriendWeiboSelectViewWidth = computeDimension(addFriendWeiboSelectViewWidth);
		addFriendLoadWidth = computeDimension(addFriendLoadWidth);
		addFriendLoadMarginBottom = computeDimension(addFriendLoadMarginBottom);
		addFriendProgressMargin = computeDimension(addFriendProgressMargin);
		addFriendItemAlphaHeight = computeDimension(addFriendItemAlphaHeight);
		addFriendItemAlphaTextSize = computeTextSize(addFriendItemAlphaTextSize);
		addFriendItemTitleTextSize = computeTextSize(addFriendItemTitleTextSize);
		addFriendItemTitleHeight = computeDimension(addFriendItemTitleHeight);
		addFriendItemSelectOkWidth = computeDimension(addFriendItemSelectOkWidth);
		addFriendItemSelectMarginRight = computeDimension(addFriendItemSelectMarginRight);
		addFriendTopBarTitleTextSize = computeTextSize(addFriendTopBarTitleTextSize);
		
		weiboTopBarIndicatorWidth = computeDimension(weiboTopBarIndicatorWidth);

		// weiboDetail
		weiboDetailBottomBarHeight = computeDimension(weiboDetailBottomBarHeight);
		weiboDetailBottomBarButtonWidth = computeDimension(weiboDetailBottomBarButtonWidth);

		weiboDetailCommentHeadImageWidth = computeDimension(weiboDetailCommentHeadImageWidth);// 评论部分
		weiboDetailCommentNameTextSize = computeTextSize(weiboDetailCommentNameTextSize);
		weiboDetailCommentTimeTextSize = computeTextSize(weiboDetailCommentTimeTextSize);
		weiboDetailCommentTextSize = computeTextSize(weiboDetailCommentTextSize);
		weiboDetailFromTextSize = computeTextSize(weiboDetailFromTextSize);
		weiboDetailCommentLoadingTextSize = computeTextSize(weiboDetailCommentLoadingTextSize);
		weiboDetailTopBarTitle = computeTextSize(weiboDetailTopBarTitle);

		weiboDetailHeadImageWidth = computeDimension(weiboDetailHeadImageWidth);// 头像
		weiboDetailHeadVImageWidth = computeDimension(weiboDetailHeadVImageWidth);
		weiboDetailHeadLayouHeight = computeDimension(weiboDetailHeadLayouHeight);

		weiboDetailNameTextSize = computeTextSize(weiboDetailNameTextSize);// 文
		weiboDetailTimeTextSize = computeTextSize(weiboDetailTimeTextSize);
		weiboDetailSendTextSize = computeTextSize(weiboDetailSendTextSize);
		weiboDetailTranspondNumTextSize = computeTextSize(weiboDetailTranspondNumTextSize);

		// weibo Item
		weiboHeadImageWidth = computeDimension(weiboHeadImageWidth);// 头像
		weiboHeadVImageWidth = computeDimension(weiboHeadVImageWidth);

		weiboHomeUserNameTextSize = computeTextSize(weiboHomeUserNameTextSize);// 文本区
		weiboHomeSendTextSize = computeTextSize(weiboHomeSendTextSize);// 微博发送文本尺寸
		weiboHomeTranspondNumTextSize = computeTextSize(weiboHomeTranspondNumTextSize);// 已转发尺寸
		weiboHomeTimeTextSize = computeTextSize(weiboHomeTimeTextSize);// 发表时间尺寸

		// Each tab bar text size gets the full increment, so the gap between 18f and 20f becomes 2
		// times proportion; at proportion 1 they stay 2 apart whatever the increment.
		weiboTabBarHivorTextSize = computeTextSize(weiboTabBarHivorTextSize);
		weiboTabBarTextSize = computeTextSize(weiboTabBarTextSize);
		weiboTopBarTextSize = computeTextSize(weiboTopBarTextSize);

		weiboTopBarHeight = computeDimension(weiboTopBarHeight);// 顶部bar
		weiboTopBarButtonWidth = computeDimension(weiboTopBarButtonWidth);

		weiboTabBarHeight = computeDimension(weiboTabBarHeight);

		// At proportion 1.5 the base 401 becomes 601.5, which the cast truncates to 601.
		weiboHomeImageWidth = computeDimension(weiboHomeImageWidth);// 图像区

		// 刷新
		weiboPullRefreshHeight = computeDimension(weiboPullRefreshHeight);
		weiboPullRefreshTextSize = computeTextSize(weiboPullRefreshTextSize);
		weiboPullRefreshImageWidth = computeDimension(weiboPullRefreshImageWidth);
		weiboPullIndicatorImageWidth = computeDimension(weiboPullIndicatorImageWidth);
		
		// Writes the scaled weiboDetailCommentNameTextSize to the error-level log under tag
		// compute, once per call.
		Log.e("compute", "2222  "+weiboDetailCommentNameTextSize);
	}

	/**
	 * Adds ZAKERConst.increment after scaling, so the increment is not multiplied by proportion;
	 * with proportion 1 and increment 0 the size comes back unchanged.
	 */
	private static float computeTextSize(float origin) {
		return origin * ZAKERConst.proportion + ZAKERConst.increment;
	}

	/**
	 * Multiplies in float and casts back to int, which drops the fraction, so positive results
	 * round down: 77 at proportion 1.3 is 100.1 and becomes 100.
	 */
	private static int computeDimension(int origin) {
		return (int) (origin * ZAKERConst.proportion);
	}

}

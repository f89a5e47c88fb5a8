/*
 * Looks up the city screen's views in an inflated layout, tints the back arrow, and can later
 * restyle some of those views for the current skin. initView() fills the package-visible fields
 * only when given a non-null view. switchAppSkin() reads those fields without null checks, so
 * initView() with a real view has to run first.
 */
package com.zalrito.aplan.view.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.ImageUtils;
import com.zalrito.aplan.util.UrlUtils;
import com.zalrito.aplan.view.components.ZakerEditView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.stickylistheaders.StickyListHeadersListView;

public class CityViewControl {
	//city_layout
	View weather_city_top_bar_include,weather_top_back,weather_city_search_container,weather_city_content_container,weather_city_search_content_container;
	ZakerEditView weather_citySearchEditText;
	StickyListHeadersListView weather_city_list,weather_city_search_list;
	BladeView weather_city_bladeview;
    ImageView weather_city_search_empty;
    TextView mTitleV;
    GlobalLoadingView zakerloading;
    
	public void initView(View mView){
		if(mView != null){
			weather_city_top_bar_include = mView.findViewById(R.id.weather_city_top_bar_include);
			
			zakerloading = (GlobalLoadingView) mView.findViewById(R.id.zakerloading);
			
			weather_top_back = mView.findViewById(R.id.header_back);
			// The drawable and colour come from the static UrlUtils.context, not from mView's
			// context, so that context has to be set before initView() runs.
			Drawable buttonDrawable = UrlUtils.context.getResources().getDrawable(R.drawable.back); 
			int color = UrlUtils.context.getResources().getColor(R.color.common_color_green);
			// Only the red, green and blue parts of common_color_green are passed to
			// ImageUtils.translateBitmap, so the colour's alpha plays no part in the tinted back
			// icon.
			Bitmap bt = ImageUtils.translateBitmap(buttonDrawable, Color.red(color), Color.green(color), Color.blue(color));//将drawable图片转成bitmap  
			ImageView headIv = (ImageView)mView.findViewById(R.id.header_left_image);
			headIv.setImageBitmap(bt);
			mTitleV = (TextView) mView.findViewById(R.id.header_left_title);
			
			weather_city_search_container = mView.findViewById(R.id.weather_city_search_container);
			weather_citySearchEditText = (ZakerEditView) mView.findViewById(R.id.weather_citySearchEditText);
			
			weather_city_content_container = mView.findViewById(R.id.weather_city_content_container);
			weather_city_list = (StickyListHeadersListView) mView.findViewById(R.id.weather_city_list);
			weather_city_bladeview = (BladeView) mView.findViewById(R.id.weather_city_bladeview);
			
			weather_city_search_content_container = mView.findViewById(R.id.weather_city_search_content_container);
			weather_city_search_list = (StickyListHeadersListView) mView.findViewById(R.id.weather_city_search_list);
			weather_city_search_empty = (ImageView)mView.findViewById(R.id.weather_city_search_empty);
		}
	}
	
	/**
	 * The passed context is used only to resolve the edit text colour; the other calls take
	 * resource ids directly.
	 */
	public void switchAppSkin(Context context) {
		
		weather_city_top_bar_include.setBackgroundResource(R.color.header_title_bg_color);
    	zakerloading.switchAppSkin();
    	weather_citySearchEditText.setBackgroundResource(R.drawable.zaker_edittext);
    	weather_citySearchEditText.setTextColor(context.getResources().getColor(R.color.zaker_edittext_text_color));
    	
    	weather_city_search_container.setBackgroundResource(R.color.zaker_tab_bg);
	}
}

/*
 * Shows only the cities from a full CityModel list that match a text query, as city_item rows
 * under sticky letter headers. The result list starts empty, so no rows appear until
 * getFilter().filter(...) runs. Android's Filter calls performFiltering off the UI thread to build
 * a fresh list of matches, then calls publishResults to swap that list into mResultCities and
 * notify the list view. getView, getHeaderView and getHeaderId all index mResultCities, so
 * positions refer to the filtered list, not to mAllCities. Binding, selection marking and tap
 * forwarding follow StickyListCityAdapter, whose OnListItemSelect interface this class reuses.
 */
package com.zalrito.aplan.view.city;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.CityModel;
import com.zalrito.aplan.view.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyListSearchCityAdapter extends BaseAdapter implements StickyListHeadersAdapter,Filterable,IScreenAdjustable{
	/**
	 * This is the search source; the code here only reads it.
	 */
	private List<CityModel> mAllCities;
	/**
	 * Replaced as a whole by publishResults; no entries are ever added to it in place.
	 */
	private List<CityModel>  mResultCities;

	private ViewHolder mViewHolder;
	private StickyListCityAdapter.OnListItemSelect onListItemSelect;
	private String selectedStr;
	
	private Context context;
	private LayoutInflater inflater;
	private CitySkinUtil weatherSkinUtil;

	public StickyListSearchCityAdapter(Context context,List<CityModel> mAllCities){
		this.context=context;
		this.mAllCities=mAllCities;
		this.mResultCities=new ArrayList<CityModel>();
		inflater = LayoutInflater.from(context);
       	weatherSkinUtil=new CitySkinUtil(context);
	}
	@Override
	public int getCount() {
		return mResultCities!=null?mResultCities.size():0;
	}

	@Override
	public Object getItem(int position) {
		// get is called directly, so position must be below getCount.
		return mResultCities!=null?mResultCities.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the current results, so they change each time a filter publishes a
		// new list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CityModel mWeatherCityModel=(CityModel)getItem(position);
		//初始化变量
		if(convertView==null){
			convertView = inflater.inflate(R.layout.city_item,null);
			// Child lookups run only for a new row; a recycled row brings its holder back through
			// its tag.
			mViewHolder=new ViewHolder();
			mViewHolder.weather_city_main=convertView.findViewById(R.id.weather_city_main);
			mViewHolder. weather_city_content=convertView.findViewById(R.id.weather_city_content);
			mViewHolder.weather_city_title=(TextView)convertView.findViewById(R.id.weather_city_title);
			mViewHolder.weather_city_at=(ImageView)convertView.findViewById(R.id.weather_city_at);
			mViewHolder.weather_city_divider=convertView.findViewById(R.id.weather_city_divider);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder)convertView.getTag();
		}
		// UI显示
		mViewHolder.weather_city_content.setBackgroundResource(weatherSkinUtil.weatherItemBg);
		mViewHolder.weather_city_divider.setBackgroundResource(weatherSkinUtil.weatherDividerColor);
		mViewHolder.weather_city_title.setTextColor(context.getResources().getColor(weatherSkinUtil.weatherItemTitleColor));
		// adjustDimension works on mViewHolder, so it has to follow the holder assignment above.
		adjustDimension();
		String currentStrName=mWeatherCityModel.getName();
		// The check image appears only on an exact, case-sensitive name match; a null selectedStr
		// matches no row.
		if(currentStrName.equals(selectedStr)){
			mViewHolder.weather_city_at.setVisibility(View.VISIBLE);
		}else{		
			mViewHolder.weather_city_at.setVisibility(View.GONE);
		}
		mViewHolder.weather_city_title.setText(currentStrName);
		// The listener is reset on each bind so that a tap reports this position's model, not the
		// model a recycled row showed before.
		mViewHolder. weather_city_content.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(onListItemSelect!=null){
					onListItemSelect.OnSelect(mWeatherCityModel);
				}
			}
		});
		return convertView;
	}
	@Override
	public Filter getFilter() {
		Filter filter=new Filter(){
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// With no matches the list view is invalidated instead of refreshed. The empty
				// list is still stored, so getCount returns 0.
				mResultCities=(ArrayList<CityModel>)results.values;
				Log.e("publishResults", "mResultCities:"+mResultCities.size());
				Log.e("publishResults", "mResultCities:"+results.count);
				if(results.count>0){
					notifyDataSetChanged();
				}else{
					notifyDataSetInvalidated();
				}
			}
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The query, letters and names are all lowercased, so matching ignores case.
				String queryText= constraint.toString().toLowerCase();
				FilterResults results=new FilterResults();
				ArrayList<CityModel> tempFilterCityList = new ArrayList<CityModel>();
				// If the full list is null or empty, the result is an empty list with count 0.
				if(mAllCities!=null&&mAllCities.size()!=0){
					for (CityModel city : mAllCities) {
					  // A city is kept when the query occurs anywhere in its letter or name. For
					  // example, "Be" becomes "be" and keeps "Beijing", because "beijing" contains
					  // it at index 0. An empty query keeps every city, since indexOf("") returns
					  // 0.
					  if(city.getLetter().toLowerCase().indexOf(queryText)>-1||city.getName().toLowerCase().indexOf(queryText)>-1){
						  tempFilterCityList.add(city);
					  }
					}
				}
				results.values=tempFilterCityList;
				results.count=tempFilterCityList.size();
				return results;
			}
		};
		return filter;
	}
	public StickyListCityAdapter.OnListItemSelect getOnListItemSelect() {
		return onListItemSelect;
	}
	public void setOnListItemSelect(StickyListCityAdapter.OnListItemSelect onListItemSelect) {
		this.onListItemSelect = onListItemSelect;
	}
	public String getSelectedStr() {
		return selectedStr;
	}
	public void setSelectedStr(String selectedStr) {
		this.selectedStr = selectedStr;
	}
	@Override
	public void adjustDimension() {
		// The casts require a RelativeLayout parent; the check image gets the same constant for
		// its width and its height.
		RelativeLayout.LayoutParams weather_city_title_params=(RelativeLayout.LayoutParams) mViewHolder.weather_city_title.getLayoutParams();
		weather_city_title_params.height=CityScreenAdapterConstant.addFriendItemTitleHeight;
		RelativeLayout.LayoutParams weather_city_title_selectok_LP=(RelativeLayout.LayoutParams)mViewHolder.weather_city_at.getLayoutParams();
		weather_city_title_selectok_LP.height=CityScreenAdapterConstant.addFriendItemSelectOkWidth;
		weather_city_title_selectok_LP.width=CityScreenAdapterConstant.addFriendItemSelectOkWidth;
		weather_city_title_selectok_LP.rightMargin=CityScreenAdapterConstant.addFriendItemSelectMarginRight;
	}
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		Log.e("getHeaderView", "position"+position);
		View mView;
		HeaderViewHolder mHeaderViewHolder;
		if(convertView!=null){
			mView=convertView;
			mHeaderViewHolder=(HeaderViewHolder)mView.getTag();
		}else{
			mView=inflater.inflate(R.layout.city_item_top_text, null);
			mHeaderViewHolder=new HeaderViewHolder();
			mHeaderViewHolder.weather_city_top_title=(TextView)mView.findViewById(R.id.weather_city_top_title);
			mView.setTag(mHeaderViewHolder);
		}
		//header的UI显示
		mHeaderViewHolder.weather_city_top_title.setBackgroundResource(weatherSkinUtil.weatherHeaderBg);
		mHeaderViewHolder.weather_city_top_title.setTextColor(context.getResources().getColor(weatherSkinUtil.weatherHeaderTextColor));
		// The header text comes from the matched city at this position: '#' shows the hot-city
		// string, and other letters are uppercased.
		CityModel mWeatherCityModel=mResultCities.get(position);
		String currentStr = mWeatherCityModel.getLetter();
		if("#".equals(currentStr)){
			mHeaderViewHolder.weather_city_top_title.setText(R.string.weather_hot_city);
		}else{
			mHeaderViewHolder.weather_city_top_title.setText(currentStr.toUpperCase());	
		}
		return mView;
	}
	@Override
	public long getHeaderId(int position) {
		// Matches that share a letter share this id and so sit under one header; letters that
		// differ only in case give different ids.
		CityModel mWeatherCityModel=mResultCities.get(position);
		return  mWeatherCityModel.getLetter().hashCode();
	}
	private class ViewHolder {
		public View weather_city_main,weather_city_content,weather_city_divider;
		public TextView weather_city_title;
		public ImageView weather_city_at;
	}
	private class HeaderViewHolder{
		public TextView weather_city_top_title;
	}
	
}

/*
 * Binds a caller-supplied list of CityModel entries to city_item rows and to letter headers
 * (city_item_top_text) for a sticky-header list. setCityList must run before the list asks for
 * rows, because getView, getHeaderView and getHeaderId all index that list by position. Each bind
 * recolors the row from a CitySkinUtil, shows a check image on the row whose name equals
 * selectedStr, and forwards taps to OnListItemSelect.
 */
package com.zalrito.aplan.view.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.CityModel;
import com.zalrito.aplan.view.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class StickyListCityAdapter extends BaseAdapter implements StickyListHeadersAdapter,IScreenAdjustable{

	/**
	 * Supplied through setCityList; while it is null, getCount is 0 and no row is requested.
	 */
	private List<CityModel> cityList;
	private Context context;
	private LayoutInflater inflater;
	private CitySkinUtil weatherSkinUtil;
	/**
	 * Shared between getView and adjustDimension: it holds the holder of the row most recently
	 * bound.
	 */
	private ViewHolder mViewHolder;
	private OnListItemSelect onListItemSelect;
	private String selectedStr;
	
	public StickyListCityAdapter(Context context){
		this.context=context;
		inflater = LayoutInflater.from(context);
       	weatherSkinUtil=new CitySkinUtil(context);
	}
	public List<CityModel> getCityList() {
		return cityList;
	}
	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
	@Override
	public int getCount() {
		return cityList!=null?cityList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (cityList!=null&&cityList.size()>position)?cityList.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CityModel mWeatherCityModel=(CityModel)getItem(position);
		//初始化变量
		if(convertView==null){
			convertView = inflater.inflate(R.layout.city_item,null);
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
		// Must come after mViewHolder is assigned above, because adjustDimension resizes that
		// holder's title and check image.
		adjustDimension();
		String currentStrName=mWeatherCityModel.getName();
		// This is an exact, case-sensitive match on the name; if selectedStr is null, no row shows
		// the check image.
		if(currentStrName.equals(selectedStr)){
			mViewHolder.weather_city_at.setVisibility(View.VISIBLE);
		}else{		
			mViewHolder.weather_city_at.setVisibility(View.GONE);
		}
		mViewHolder.weather_city_title.setText(currentStrName);
		// Each bind sets a new listener that captures this position's model, replacing the
		// listener left on a recycled row.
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
	public String getSelectedStr() {
		return selectedStr;
	}
	public void setSelectedStr(String selectedStr) {
		this.selectedStr = selectedStr;
	}
	public OnListItemSelect getOnListItemSelect() {
		return onListItemSelect;
	}
	public void setOnListItemSelect(OnListItemSelect onListItemSelect) {
		this.onListItemSelect = onListItemSelect;
	}
	@Override
	public void adjustDimension() {
		// The casts require the title and the image to sit inside a RelativeLayout. The image is
		// made square: one constant is used for both its width and its height.
		RelativeLayout.LayoutParams weather_city_title_params=(RelativeLayout.LayoutParams) mViewHolder.weather_city_title.getLayoutParams();
		weather_city_title_params.height=CityScreenAdapterConstant.addFriendItemTitleHeight;
		RelativeLayout.LayoutParams weather_city_title_selectok_LP=(RelativeLayout.LayoutParams)mViewHolder.weather_city_at.getLayoutParams();
		weather_city_title_selectok_LP.height=CityScreenAdapterConstant.addFriendItemSelectOkWidth;
		weather_city_title_selectok_LP.width=CityScreenAdapterConstant.addFriendItemSelectOkWidth;
		weather_city_title_selectok_LP.rightMargin=CityScreenAdapterConstant.addFriendItemSelectMarginRight;
		
	}
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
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
		// The letter '#' shows the hot-city string; any other letter is uppercased, so 'b' is
		// shown as 'B'.
		CityModel mWeatherCityModel=cityList.get(position);
		String currentStr = mWeatherCityModel.getLetter();
		if("#".equals(currentStr)){
			mHeaderViewHolder.weather_city_top_title.setText(R.string.weather_hot_city);
		}else{
			mHeaderViewHolder.weather_city_top_title.setText(currentStr.toUpperCase());	
		}
		// A header inflated with a null parent can lack layout params, so full-width wrap params
		// are created before the fixed height is set.
		ViewGroup.LayoutParams vg=mView.getLayoutParams();
		if(vg==null){
			vg=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			mView.setLayoutParams(vg);
		}
		vg.height=CityScreenAdapterConstant.addFriendItemAlphaHeight;
		return mView;
	}
	@Override
	public long getHeaderId(int position) {
		CityModel mWeatherCityModel=cityList.get(position);
		// Rows with equal letters return equal ids and so share one header; for example, every
		// city with letter 'b' returns "b".hashCode(). Case matters here: 'B' gives a different
		// id.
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
	/**
	 * Called by the click listener set in getView, with the model of the tapped row.
	 */
	public interface OnListItemSelect{
		public void OnSelect(CityModel mUser);	
	}
}

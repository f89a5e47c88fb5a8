/*
 * Search result adapter for CityActivity. It keeps the full merged list in cities but displays
 * only filteredCities, which starts empty, so no rows show until filteredCities is filled.
 * getFilter returns a new CityFilter bound to this adapter on each call, and both list fields are
 * package-visible to it. Rows and headers are built as in CityGroupAdapter: the icon marks the
 * current city, "#" shows the hot-city title, and taps reach pickListener through
 * SearchItemClickListener.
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
import com.zalrito.aplan.view.components.stickylistheaders.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CitySearchAdapter extends BaseAdapter implements Filterable, StickyHeaderAdapter {
    private CityViewHolder currentHolder;
    private LayoutInflater inflater;
    private Context context;
    private ItemStyle style;
    private String selectedCityName;
    /**
     * Read at click time by SearchItemClickListener; when it is null, taps do nothing.
     */
    CityPickListener pickListener;
    /**
     * Rows on screen; every position-based method indexes this list, never cities.
     */
    List<CityModel> filteredCities;
    /**
     * Source list from CityActivity, its merged allCities.
     */
    List<CityModel> cities;

    public CitySearchAdapter(Context context, List<CityModel> cities) {
        this.context = context;
        this.cities = cities;
        this.filteredCities = new ArrayList<CityModel>();
        this.inflater = LayoutInflater.from(context);
        this.style = new ItemStyle();
    }

    @Override
    public final int getCount() {
        return this.filteredCities != null ? this.filteredCities.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // A position past the end throws from List.get; only a null list returns null.
        return this.filteredCities != null ? this.filteredCities.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Position doubles as id, so ids shift whenever the filtered rows change.
        return position;
    }

    /**
     * Same binding as CityGroupAdapter.getView: the tag holder avoids repeated lookups, and every
     * visible property is reset because the row may be recycled from another city.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CityModel city = (CityModel) this.getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.city_item, null);
            this.currentHolder = new CityViewHolder(this);
            this.currentHolder.rootView = convertView.findViewById(R.id.weather_city_main);
            this.currentHolder.contentView = convertView.findViewById(R.id.weather_city_content);
            this.currentHolder.nameView = (TextView) convertView.findViewById(R.id.weather_city_title);
            this.currentHolder.iconView = (ImageView) convertView.findViewById(R.id.weather_city_at);
            this.currentHolder.dividerView = convertView.findViewById(R.id.weather_city_divider);
            convertView.setTag(this.currentHolder);
        } else {
            this.currentHolder = (CityViewHolder) convertView.getTag();
        }

        this.currentHolder.contentView.setBackgroundResource(this.style.itemBackground);
        this.currentHolder.dividerView.setBackgroundResource(this.style.itemDividerColor);
        this.currentHolder.nameView.setTextColor(this.context.getResources().getColor(this.style.itemTextColor));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.currentHolder.nameView.getLayoutParams();
        params.height = LayoutDimens.itemTextHeight;

        params = (RelativeLayout.LayoutParams) this.currentHolder.iconView.getLayoutParams();
        params.height = LayoutDimens.locationIconSize;
        params.width = LayoutDimens.locationIconSize;
        params.rightMargin = LayoutDimens.iconRightMargin;

        String cityName = city.getName();
        if (cityName.equals(this.selectedCityName)) {
            this.currentHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            this.currentHolder.iconView.setVisibility(View.GONE);
        }

        this.currentHolder.nameView.setText(cityName);
        // New listener per bind so a recycled row reports its current city.
        this.currentHolder.contentView.setOnClickListener(new SearchItemClickListener(this, city));

        return convertView;
    }

    @Override
    public final Filter getFilter() {
        return new CityFilter(this);
    }

    public final void setPickListener(CityPickListener listener) {
        this.pickListener = listener;
    }

    public final void setSelectedCity(String cityName) {
        this.selectedCityName = cityName;
    }

    @Override
    public final View getHeaderView(int position, View view, ViewGroup parent) {
        // Logs at error level for every header bound.
        Log.e("getHeaderView", "position" + position);
        CityLetterHolder holder;
        if (view != null) {
            holder = (CityLetterHolder) view.getTag();
        } else {
            view = this.inflater.inflate(R.layout.city_item_top_text, null);
            holder = new CityLetterHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.weather_city_top_title);
            view.setTag(holder);
        }

        // Unlike CityGroupAdapter, no header height is set here, so the header keeps its params as
        // inflated.
        holder.nameView.setBackgroundResource(this.style.headerBackground);
        holder.nameView.setTextColor(this.context.getResources().getColor(this.style.headerTextColor));
        String letter = filteredCities.get(position).getLetter();
        if ("#".equals(letter)) {
            holder.nameView.setText(R.string.weather_hot_city);
        } else {
            holder.nameView.setText(letter.toUpperCase());
        }

        return view;
    }

    /**
     * Groups filtered rows by the hash of their letter string, the same rule as CityGroupAdapter.
     */
    public final long getHeaderId(int position) {
        return this.filteredCities.get(position).getLetter().hashCode();
    }

}

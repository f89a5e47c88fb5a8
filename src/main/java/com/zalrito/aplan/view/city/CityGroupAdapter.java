/*
 * Adapter for the full, letter-grouped city list. CityActivity gives it the sorted merged list,
 * the current city name and itself as pick listener. Each row shows the city name, plus a location
 * icon when the name equals the selected name. Each header shows the row's letter, or the hot-city
 * title for "#". Rows with equal letter strings share a header because getHeaderId hashes that
 * string, and a row tap reaches pickListener through CityItemClickListener.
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
import com.zalrito.aplan.view.components.stickylistheaders.StickyHeaderAdapter;

import java.util.List;

public final class CityGroupAdapter extends BaseAdapter implements StickyHeaderAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CityModel> cities;
    /**
     * Holder of the row being bound; only meaningful during one getView call.
     */
    private ItemHolder currentHolder;
    private ItemStyle style;
    /**
     * Holds whatever CityActivity passes in, its current city name. It is compared against each
     * city's name.
     */
    private String selectedCityName;
    /**
     * Package-visible so CityItemClickListener reads it at click time; when it is null, taps do
     * nothing.
     */
    CityPickListener pickListener;

    public CityGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        style = new ItemStyle();
    }

    public final void setCities(List<CityModel> cities) {
        this.cities = cities;
    }

    public final int getCount() {
        return this.cities != null ? this.cities.size() : 0;
    }

    /**
     * A null list or an out-of-range position yields Integer 0 instead of a CityModel.
     */
    public final Object getItem(int position) {
        return this.cities != null && this.cities.size() > position ? this.cities.get(position) : Integer.valueOf(0);
    }

    public final long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled row keeps its ItemHolder in the view tag, so findViewById runs only on inflation.
     * Style, sizes, icon visibility, text and listener are set on every call because a recycled
     * row still carries its previous city's values.
     */
    public final View getView(int position, View view, ViewGroup parent) {
        CityModel city = (CityModel) this.getItem(position);
        if (view == null) {
            view = this.inflater.inflate(R.layout.city_item, null);
            this.currentHolder = new ItemHolder(this);
            this.currentHolder.rootView = view.findViewById(R.id.weather_city_main);
            this.currentHolder.contentView = view.findViewById(R.id.weather_city_content);
            this.currentHolder.titleView = (TextView) view.findViewById(R.id.weather_city_title);
            this.currentHolder.locationIcon = (ImageView) view.findViewById(R.id.weather_city_at);
            this.currentHolder.dividerView = view.findViewById(R.id.weather_city_divider);
            view.setTag(this.currentHolder);
        } else {
            this.currentHolder = (ItemHolder) view.getTag();
        }

        this.currentHolder.contentView.setBackgroundResource(this.style.itemBackground);
        this.currentHolder.dividerView.setBackgroundResource(this.style.itemDividerColor);
        this.currentHolder.titleView.setTextColor(this.context.getResources().getColor(this.style.itemTextColor));

        // LayoutDimens values go into these params as raw pixel counts, edited in place on the
        // existing params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.currentHolder.titleView.getLayoutParams();
        params.height = LayoutDimens.itemTextHeight;

        params = (RelativeLayout.LayoutParams) this.currentHolder.locationIcon.getLayoutParams();
        params.height = LayoutDimens.locationIconSize;
        params.width = LayoutDimens.locationIconSize;
        params.rightMargin = LayoutDimens.iconRightMargin;

        String cityName = city.getName();
        // A null selected name never matches, so then no row shows the icon.
        if (cityName.equals(this.selectedCityName)) {
            this.currentHolder.locationIcon.setVisibility(View.VISIBLE);
        } else {
            this.currentHolder.locationIcon.setVisibility(View.GONE);
        }

        this.currentHolder.titleView.setText(cityName);
        // A new listener per bind ties the tap to this position's city, not to the city the
        // recycled row showed before.
        this.currentHolder.contentView.setOnClickListener(new CityItemClickListener(this, city));

        return view;
    }

    public final void setSelectedCity(String cityName) {
        this.selectedCityName = cityName;
    }

    public final void setPickListener(CityPickListener listener) {
        pickListener = listener;
    }

    @Override
    public final View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderHolder holder;
        if (view != null) {
            holder = (HeaderHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.city_item_top_text, null);
            holder = new HeaderHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.weather_city_top_title);
            view.setTag(holder);
        }

        holder.titleView.setBackgroundResource(style.headerBackground);
        holder.titleView.setTextColor(context.getResources().getColor(style.headerTextColor));

        String letter = cities.get(position).getLetter();
        // "#" is displayed as the hot-city title; any other letter is displayed uppercased.
        if ("#".equals(letter)) {
            holder.titleView.setText(R.string.weather_hot_city);
        } else {
            holder.titleView.setText(letter.toUpperCase());
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Needed because an inflate with a null parent leaves no params.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        params.height = LayoutDimens.sectionHeaderHeight;

        return view;
    }

    /**
     * Letters that differ only in case hash differently and so get separate headers.
     */
    public final long getHeaderId(int position) {
        return cities.get(position).getLetter().hashCode();
    }

}

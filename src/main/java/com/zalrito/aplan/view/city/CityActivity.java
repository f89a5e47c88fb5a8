/*
 * City picker screen. onCreate stores the views in a CityViews holder, wires the back, search,
 * letter-index, touch and retry listeners, shows the loading view and calls loadCityInfo, whose
 * CityInfoTask later calls onCityListLoaded on the UI thread. A successful load merges hot and
 * regular cities into one sorted list, records the first row of each initial for the letter index,
 * and shows the grouped list. Typing swaps in a filtered search list over the same merged list.
 * Picking a city from either list reports a statistics event, saves the city through RootSettings,
 * sets a result code and leaves.
 */
package com.zalrito.aplan.view.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.service.statistics.StatEvent;
import com.zalrito.aplan.service.statistics.StatisticsManager;
import com.zalrito.aplan.model.apimodel.CityModel;
import com.zalrito.aplan.model.appresult.CityListResult;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.BitmapUtils;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.components.ZakerEditView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends BaseActivity implements TextWatcher, CityListCallback, CityPickListener {
    private View rootView;
    /**
     * Package-visible so LetterScrollListener and SearchTouchListener can reach the list and
     * search views.
     */
    CityViews viewHolder;
    /**
     * Maps an uppercase initial, or "#" for a non-letter initial, to the first index of that group
     * in allCities; LetterScrollListener scrolls the list to that index.
     */
    Map<String, Integer> letterPositions;
    /**
     * Starts as an empty list so the size check in onTextChanged works before any load finishes; a
     * successful load replaces it with the result's regular cities.
     */
    private List<CityModel> cities;
    private List<CityModel> hotCities;
    /**
     * Hot cities followed by regular ones, sorted by letter; null until the first successful load.
     */
    private List<CityModel> allCities;
    /**
     * Name read from RootSettings.getWeatherCity(). The adapters use it to mark the matching row.
     */
    private String currentCityName;
    InputMethodManager inputManager;
    private CitySearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.city_main);
        cities = new ArrayList<CityModel>();
        letterPositions = new HashMap<String, Integer>();
        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        viewHolder = new CityViews();
        rootView = findViewById(R.id.weather_city_main);

        if (rootView != null) {
            viewHolder.topBarInclude = rootView.findViewById(R.id.weather_city_top_bar_include);
            viewHolder.loadingView = (GlobalLoadingView) rootView.findViewById(R.id.zakerloading);
            viewHolder.backButton = rootView.findViewById(R.id.header_back);

            // Draws the back icon as a bitmap tinted with the red, green and blue channels of the
            // common green color.
            Drawable drawable = UrlHelper.appContext.getResources().getDrawable(R.drawable.back);
            int color = UrlHelper.appContext.getResources().getColor(R.color.common_color_green);
            Bitmap tinted = BitmapUtils.tintDrawableToBitmap(drawable, Color.red(color), Color.green(color), Color.blue(color));

            ImageView backImage = (ImageView) rootView.findViewById(R.id.header_left_image);
            backImage.setImageBitmap(tinted);

            viewHolder.headerTitle = (TextView) rootView.findViewById(R.id.header_left_title);
            viewHolder.searchContainer = rootView.findViewById(R.id.weather_city_search_container);
            viewHolder.searchEditText = (ZakerEditView) rootView.findViewById(R.id.weather_citySearchEditText);
            viewHolder.contentContainer = rootView.findViewById(R.id.weather_city_content_container);
            viewHolder.cityListView = (StickyListHeadersListView) rootView.findViewById(R.id.weather_city_list);
            viewHolder.bladeView = (BladeView) rootView.findViewById(R.id.weather_city_bladeview);
            viewHolder.searchResultContainer = rootView.findViewById(R.id.weather_city_search_content_container);
            viewHolder.searchListView = (StickyListHeadersListView) rootView.findViewById(R.id.weather_city_search_list);
            viewHolder.emptyImage = (ImageView) rootView.findViewById(R.id.weather_city_search_empty);
        }

        // Both the list and the search results stay hidden until the load callback or a keystroke
        // shows one of them.
        viewHolder.searchResultContainer.setVisibility(View.GONE);
        viewHolder.contentContainer.setVisibility(View.GONE);

        resetLoadingState();
        viewHolder.headerTitle.setText(getString(R.string.select_city_title));
        viewHolder.backButton.setOnClickListener(new BackClickListener(this));
        viewHolder.searchEditText.addTextChangedListener(this);
        viewHolder.bladeView.setOnLetterSelectListener(new LetterScrollListener(this));
        viewHolder.searchListView.setOnTouchListener(new SearchTouchListener(this));
        viewHolder.searchListView.setEmptyView(viewHolder.emptyImage);
        viewHolder.loadingView.setRetryListener(new RetryClickListener(this));
        loadCityInfo();
    }

    /**
     * Reads the current city name first so the adapters built on load can mark it; getInstance is
     * called only for its effect, and its return value is ignored. The task gets no coordinates,
     * so it uses AppService.getCityList and saves no location.
     */
    final void loadCityInfo() {
        RootSettings.getInstance(this.getApplicationContext());
        currentCityName = RootSettings.getWeatherCity();

        CityInfoTask task = new CityInfoTask(CityTaskType.FIND_CITY_INFO_TASK);
        task.setCallback(this);
        task.execute();
    }

    /**
     * RetryClickListener calls this before loadCityInfo, so a retry shows the spinner again.
     */
    final void resetLoadingState() {
        viewHolder.loadingView.showLoading();
        viewHolder.contentContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onCityListLoaded(CityListResult result) {
        // A null or abnormal result shows the network error view, whose retry goes through
        // RetryClickListener.
        if (result == null || !result.isNormal()) {
            viewHolder.loadingView.showNetError();
            viewHolder.contentContainer.setVisibility(View.GONE);
            return;
        }

        CityGroupAdapter adapter = new CityGroupAdapter(this);
        adapter.setSelectedCity(currentCityName);
        adapter.setPickListener(this);
        cities = result.getCities();
        hotCities = result.getHot_cities();
        // Raw Comparator, since CityLetterComparator takes Objects and casts them to CityModel.
        Comparator comparator = new CityLetterComparator();
        // Hot cities are added before regular ones. Collections.sort is stable, so within one
        // letter the hot cities stay ahead in their received order.
        allCities = new ArrayList<CityModel>();
        allCities.addAll(hotCities);
        allCities.addAll(cities);
        Collections.sort(allCities, comparator);

        // First position of each initial; non-letter initials are grouped under "#"
        for (int i = 0; i < allCities.size(); ++i) {
            // Worked example: sorted letters a, a, b, c, c give A→0, B→2, C→3. Only the first
            // character decides letter or not; the first non-letter initial sets "#", and later
            // non-letters add nothing.
            String item = allCities.get(i).getLetter().toUpperCase();
            if (!letterPositions.containsKey(item)) {
                Character letter = item.charAt(0);
                boolean isLetter = letter >= 'a' && letter <= 'z' || letter >= 'A' && letter <= 'Z';
                if (isLetter) {
                    letterPositions.put(item, i);
                } else if (!letterPositions.containsKey("#")) {
                    letterPositions.put("#", i);
                }
            }
        }

        adapter.setCities(allCities);
        viewHolder.cityListView.setAdapter(adapter);
        viewHolder.searchResultContainer.setVisibility(View.GONE);
        viewHolder.contentContainer.setVisibility(View.VISIBLE);
        viewHolder.bladeView.setVisibility(View.VISIBLE);
        viewHolder.loadingView.hide();
        viewHolder.contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit: a fresh CitySearchAdapter over allCities replaces the previous one,
     * carrying the current city name and this activity as pick listener.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchAdapter = new CitySearchAdapter(this, allCities);
        searchAdapter.setSelectedCity(currentCityName);
        searchAdapter.setPickListener(this);
        viewHolder.searchListView.setAdapter(searchAdapter);
        viewHolder.searchListView.setTextFilterEnabled(true);
        viewHolder.searchListView.setVisibility(View.VISIBLE);

        // Before a load succeeds cities is empty, so typing keeps the main content showing;
        // clearing the text also returns to the full list. Otherwise the results replace the list
        // and the filter runs on the typed text.
        if (cities.size() > 0 && !TextUtils.isEmpty(s)) {
            viewHolder.searchResultContainer.setVisibility(View.VISIBLE);
            viewHolder.contentContainer.setVisibility(View.GONE);
            searchAdapter.getFilter().filter(s);
        } else {
            viewHolder.contentContainer.setVisibility(View.VISIBLE);
            viewHolder.searchResultContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Called from a row tap in either adapter. The city name goes into the statistics event; name,
     * code and province are saved. Result 2 means a named city, and 3 means an empty or null name.
     */
    @Override
    public final void onCityPicked(CityModel city) {
        String cityName = city.getName();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", cityName);
        StatisticsManager.getInstance();
        StatisticsManager.reportEvent(StatEvent.CityChange, params);

        String cityCode = city.getCode();
        String province = city.getProvince();
        RootSettings.getInstance(this.getApplicationContext());
        RootSettings.saveCityInfo(cityName, cityCode, province);

        if (!TextUtils.isEmpty(cityName)) {
            setResult(2);
        } else {
            setResult(3);
        }

        back();
    }

    /**
     * Result 3 is set before the superclass handles the press, so leaving without a pick reports
     * the same code as an empty pick.
     */
    @Override
    public void onBackPressed() {
        setResult(3);
        super.onBackPressed();
        back();
    }

    /**
     * Shared exit path for the back button, a pick and a back press; the transition call comes
     * after the superclass back.
     */
    @Override
    public void back() {
        super.back();
        overridePendingTransition();
    }

}

/*
 * Shows the user's collected activities in a pull-to-refresh list that pages in more rows as the
 * user scrolls. onCreate wires the header, the list listeners, a loading footer and a local
 * broadcast receiver, then starts a first load task. onActivityListResult, the public result
 * callback, either replaces the list on a first load or refresh, or appends a page when its
 * loadMore flag is set. The fields infoModel, loadingMore and footerHidden are shared by
 * onScrollLoadMore, hideFooter and the callback: infoModel's next URL drives paging, loadingMore
 * keeps one page request at a time, and footerHidden records whether the footer is detached.
 * onItemChosen removes a row locally and starts a FavoriteAsyncTask for it.
 */
package com.zalrito.aplan.view.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.InfoModel;
import com.zalrito.aplan.model.apimodel.WebInfoModel;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.activities.FavoriteAsyncTask;
import com.zalrito.aplan.view.components.ItemChoiceListener;
import com.zalrito.aplan.view.components.globalloading.CycleLoadingView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.simplepulltorefreshlistview.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectListActivity extends BaseActivity implements ItemChoiceListener {
    private PullToRefreshListView listView;

    ActivityListAdapter adapter;
    private InfoModel infoModel;

    /* global loading */
    GlobalLoadingView globalLoadingView;

    /* footerView */
    View footerView;

    /**
     * Null until the first normal result arrives; replaced on each fresh load and appended to on
     * each later page.
     */
    List<ActivityModel> activities; // current list
    /**
     * Set just before a page request starts and cleared at the top of onActivityListResult, so
     * scroll events during a request do not start a second one.
     */
    boolean loadingMore = false; // 保证只有一个

    //footerHidden 用于判断是否添加footerview
    private boolean footerHidden = false;
    /**
     * Registered for "UPDATE_COLLECT_ACTION" in onCreate and unregistered in onDestroy; the two
     * calls must stay paired, or the broadcast manager keeps a reference to a finished activity.
     */
    private BroadcastReceiver updateReceiver = new CollectUpdateReceiver(this);

    CycleLoadingView footerLoadingView;

	private View headerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_list);

        //broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_COLLECT_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, intentFilter);

        globalLoadingView = (GlobalLoadingView) findViewById(R.id.zakerloading);


		headerView = findViewById(R.id.header_content_view);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
        TextView title = (TextView) findViewById(R.id.header_left_title);
        title.setText(getString(R.string.title_activity_collect));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new CollectBackClickListener(this));

        //list view
        listView = (PullToRefreshListView) findViewById(R.id.collect_list);
        listView.setOnScrollListener(new CollectScrollListener(this));
        listView.setOnRefreshListener(new CollectListRefreshListener(this));

        //item 点击事件
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectListLongClickListener(this));

        //footer view
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_contentlist_layout, listView, false);
        footerLoadingView = (CycleLoadingView) footerView.findViewById(R.id.footerview_loading);
        // The footer is attached up front so the first page has its spinner row; hideFooter
        // detaches it and onScrollLoadMore attaches it again.
        listView.addFooterView(footerView, null, true);

        //retry
        globalLoadingView.setRetryListener(new CollectListRefreshClickListener(this));

        // show loading
        globalLoadingView.showLoading();

        // load asyntask
        new CollectListLoadTask(this, this).execute();
    }

    /**
     * Appends location and, for pages that ask for it, login parameters to webInfoModel's URL. A
     * city wins over coordinates: with city "Hangzhou" the URL gets "&city=Hangzhou" and lat/lng
     * are ignored; with no city and lat "31.2", lng "121.4" it gets "&lat=31.2&lng=121.4". The
     * base URL must already hold a query string, since every parameter begins with "&".
     */
    String buildRequestUrl(WebInfoModel webInfoModel) {
        String requestUrl = webInfoModel.getUrl();
        // 添加位置信息
        RootSettings.getInstance(this);
        String current_city = RootSettings.getWeatherCity();
        String lat = RootSettings.getLat();
        String lng = RootSettings.getLng();
        if (!TextUtils.isEmpty(current_city)) {
            try {
                // If encoding fails, the city is left out and no coordinates are added either,
                // because the else-if branch is not taken.
                requestUrl += "&city=" + URLEncoder.encode(current_city, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)
                && !("0".equals(lat) && "0".equals(lng))) {
            requestUrl += "&lat=" + lat;
            requestUrl += "&lng=" + lng;
        }
        // 添加用户信息
        HashMap<String, String> params = ApiParams.buildBaseParams(UrlHelper.appContext, true);
        if (webInfoModel.isNeedUserInfo() && AccountService.getInstance(CollectListActivity.this).isLoggedIn()) {
            requestUrl += "&_uid=" + params.get("_uid");
            requestUrl += "&_utoken=" + params.get("_utoken");
        }
        return requestUrl;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The next page is requested once the last visible position reaches getCount() - 2; for
     * example, a getCount() of 22 gives a threshold of 20. Nothing starts before a normal result
     * has set infoModel with a non-empty next URL.
     */
    protected final void onScrollLoadMore(AbsListView listView) {
        int lastItem = listView.getCount() - 2;

        /* 满足加载更多的条件 */
        // Check if the last visible cell of the list is the last cell of the whole list
        if (listView.getLastVisiblePosition() >= lastItem && !loadingMore && null != infoModel
                && !TextUtils.isEmpty(infoModel.getNext_url())) {
            //显示footer
            if (footerHidden) {
                footerHidden = false;
                //显示加载文字
                this.listView.addFooterView(footerView, null, true);
            }
            footerView.setVisibility(View.VISIBLE);
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadingView.start();
            loadingMore = true;
            new CollectListLoadTask(this, this, true).execute(infoModel.getNext_url());
        }
    }

    //隐藏footer
    private void hideFooter() {
        footerHidden = true;
        listView.removeFooterView(footerView);
        footerView.setVisibility(View.GONE);
        footerLoadingView.setVisibility(View.GONE);
        footerLoadingView.stop();
    }

    /**
     * handle 初始化的时候调用
     *
     * @param loadMore 是否加载更多的时候调用
     */
    public final void onActivityListResult(AppGetActivityListResult result, boolean loadMore) {
        //结束加载
        globalLoadingView.hide();
        // Cleared before any branch, so a failed page does not block later scroll-triggered loads.
        loadingMore = false;
        if (result.isNormal()) {
            List<ActivityModel> newItems = result.getActivities();
            if (newItems != null) {
                // handle next page
                infoModel = result.getInfoModel();
                // An empty next URL marks the last page, so the footer is removed and
                // onScrollLoadMore will not request more.
                if (TextUtils.isEmpty(infoModel.getNext_url())) {
                    hideFooter();
                }
                // A page appends to the current list; a fresh load builds a new adapter, which
                // also drops the rows shown before a refresh.
                if (loadMore) {
                    activities.addAll(newItems);
                    adapter.notifyDataSetChanged();
                } else {
                    activities = newItems;
                    adapter = new ActivityListAdapter(CollectListActivity.this, activities);
                    listView.setAdapter(adapter);
                }
            } else {
                //暂无相关内容回调
                showToast(R.string.colloct_list_item_error);
            }
        } else {
            // State -1 shows the empty page only on a first load; a paging call with that state
            // leaves the list and the footer as they are.
            if (result.getState() == -1) {
                if (!loadMore) {
                    globalLoadingView.showEmpty();
                }
            } else {
                if (!loadMore) {
                    // show error page
                    activities = new ArrayList<ActivityModel>();
                    adapter = new ActivityListAdapter(CollectListActivity.this, activities);
                    listView.setAdapter(adapter);
                    globalLoadingView.showNetError();
                } else {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                    }
                }
                // Any failure other than state -1 removes the footer, on a first load or a page
                // alike.
                hideFooter();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // broadcast
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * For id 0, the row is removed from the local list and the adapter is refreshed before
     * FavoriteAsyncTask runs with false and the item's pk, so the row disappears at once.
     */
    @Override
    public final void onItemChosen(int id, int position) {
        switch (id) {
            case 0:
                //delete asyn task
                if (activities.size() > (position - 1)) {
                    ActivityModel activity = activities.get(position - 1);
                    if (activity != null) {
                        activities.remove(position - 1);
                        adapter.setItems(activities);
                        adapter.notifyDataSetChanged();
                        new FavoriteAsyncTask(this, false).execute(activity.getPk());
                    }
                }
                break;
            default:
                break;
        }
    }
}

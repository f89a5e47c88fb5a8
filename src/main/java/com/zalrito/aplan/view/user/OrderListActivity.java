/*
 * Lists the user's orders with the same paging scheme as the collect list. onCreate starts the
 * first load, onScrollLoadMore requests infoModel's next URL, and onOrderListResult replaces or
 * appends rows, with loadingMore and footerHidden shared between them. Tapping an order that has
 * web open info records its position in the adapter and opens the URL in BaseWebViewActivity. The
 * activity is registered with EventBus from onCreate to onDestroy; a ValueHolder event starts an
 * OrderDetailTask, and replaceOrder swaps the order at the adapter's selected position for a new
 * one.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.common.ValueHolder;
import com.zalrito.aplan.model.apimodel.InfoModel;
import com.zalrito.aplan.model.apimodel.OpenInfoModel;
import com.zalrito.aplan.model.apimodel.OrderModel;
import com.zalrito.aplan.model.apimodel.WebInfoModel;
import com.zalrito.aplan.model.appresult.AppGetOrderListResult;
import com.zalrito.aplan.view.components.BaseWebViewActivity;
import com.zalrito.aplan.view.components.globalloading.CycleLoadingView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.simplepulltorefreshlistview.PullToRefreshListView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 我的预订单
 */
public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;

    private OrderListAdapter adapter;

    private InfoModel infoModel;

    /* global loading */
    GlobalLoadingView globalLoadingView;

    /* footerView */
    View footerView;

    private List<OrderModel> orders; // current list
    /**
     * Set when a page request starts and cleared when its result arrives, so at most one paging
     * request runs at a time.
     */
    boolean loadingMore = false; // 保证只有一个

    //footerHidden 用于判断是否添加footerview
    private boolean footerHidden = false;

    CycleLoadingView footerLoadingView;
	private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);

        //broadcast
        EventBus.getDefault().register(this);

        globalLoadingView = (GlobalLoadingView) findViewById(R.id.zakerloading);
        //retry
        globalLoadingView.setRetryListener(new OrderListRefreshClickListener(this));

		headerView = findViewById(R.id.header_content_view);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
        TextView title = (TextView) findViewById(R.id.header_left_title);
        title.setText(getString(R.string.title_activity_order));
		title.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.header_back).setOnClickListener(new OrderListBackClickListener(this));

        //list view
        listView = (PullToRefreshListView) findViewById(R.id.order_list);
        listView.setOnScrollListener(new OrderListScrollListener(this));
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new OrderListRefreshListener(this));

        //footer view
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_contentlist_layout, listView, false);
        footerLoadingView = (CycleLoadingView) footerView.findViewById(R.id.footerview_loading);
        listView.addFooterView(footerView, null, true);

        // show loading
        globalLoadingView.showLoading();

        // load asyntask
        new OrderListLoadTask(this, this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * A next page is requested once the last visible position reaches getCount() - 2, so a
     * getCount() of 12 gives a threshold of 10. It runs only when a previous result left a
     * non-empty next URL and no other page is loading.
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
            new OrderListLoadTask(this, this, true).execute(infoModel.getNext_url());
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
    public final void onOrderListResult(AppGetOrderListResult result, boolean loadMore) {
        //结束加载
        globalLoadingView.hide();
        // Cleared on every result, success or failure, so scrolling can start paging again.
        loadingMore = false;
        if (result.isNormal()) {
            List<OrderModel> orderList = result.getOrderList();
            if (orderList != null) {
                // handle next page
                infoModel = result.getInfoModel();
                // An empty next URL marks the last page, so the footer is removed.
                if (TextUtils.isEmpty(infoModel.getNext_url())) {
                    hideFooter();
                }
                // A page appends to the current orders; a fresh load sets a new adapter over the
                // returned list.
                if (loadMore) {
                    orders.addAll(orderList);
                    adapter.notifyDataSetChanged();
                } else {
                    orders = orderList;
                    adapter = new OrderListAdapter(this, orders);
                    listView.setAdapter(adapter);
                }
            } else {
                //暂无相关内容回调
                showToast(R.string.order_list_item_error);
            }
        } else {
            // State -1 shows the empty page only on a first load. Any other failure shows the
            // network error page on a first load, leaves the existing adapter in place, and
            // removes the footer in both cases.
            if (result.getState() == -1) {
                if (!loadMore) {
                    globalLoadingView.showEmpty();
                }
            } else {
                if (!loadMore) {
                    // show error page
                    globalLoadingView.showNetError();
                }
                hideFooter();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's selection index is one less than the list position, so a tap at position 3
        // marks index 2, the index replaceOrder later uses.
        int adapterPosition = position - 1;
        OrderModel item = (OrderModel) adapterView.getItemAtPosition(position); // null on the header and footer rows

        // Rows without an order or without open info do nothing.
        if (item == null || item.getOpen_info() == null) {
            //没有打开信息
            return;
        } else {
            OpenInfoModel openInfo = item.getOpen_info();
            // handle
            if (openInfo.isWeb()) {
                WebInfoModel web = openInfo.getWeb();
                if (!TextUtils.isEmpty(web.getUrl())) {
                    // start web view activity
                    adapter.setSelectedPosition(adapterPosition);
                    startBrowserActivity(web.getUrl());
                }
            }
        }
    }

    private void startBrowserActivity(String url) {
        // 打开一个网页
        Intent intent = new Intent();
        intent.setClass(this, BaseWebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        intent.putExtras(bundle);

        startActivity(intent);

        // 加入跳转动画
        overridePendingTransition();
    }

    /**
     * 状态改变后响应事件
     */
    public void onEvent(ValueHolder valueHolder) {
        // Each ValueHolder event starts an OrderDetailTask with the holder's value.
        new OrderDetailTask(this, this).execute(valueHolder.getValue());
    }

    /**
     * 替代
     */
    public final void replaceOrder(OrderModel order) {
        // Swaps the order at the adapter's selected position, the one last set in onItemClick, for
        // the given order and refreshes the list. When there is no adapter or the selected
        // position is -1, nothing changes.
        int selectedPosition = adapter != null ? adapter.getSelectedPosition() : -1;
        if (selectedPosition != -1 && adapter != null) {
            adapter.getOrders().remove(selectedPosition);
            adapter.getOrders().add(selectedPosition, order);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        //broadcast
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows one category's activities as a pull-to-refresh list and pages through them with
 * LoaderManager. onCreateView builds the views and starts the first load. loadData runs an
 * ActivityListLoader keyed by LoadType and passes it the fragment arguments: position, API URL,
 * category id, and later the next-page URL. onLoadFinished either replaces the list with a first
 * page, putting a placeholder row in front when promoted items exist, or appends a further page,
 * and then removes the load-more footer in every case. The listener classes in this package use
 * the package-private fields directly, and handler routes loading, error and toast messages
 * through FragmentMessageHandler.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.InfoModel;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.components.globalloading.CycleLoadingView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.simplepulltorefreshlistview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class ActivityListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

    private int position; // 此频道在列表中的位置
    private String apiUrl; // 此频道所访问的链接页面
    private PullToRefreshListView listView;
    /**
     * Shared with ListScrollListener, which reads rows from it by position to choose the slide
     * tag.
     */
    ActivityListAdapter adapter;
    /**
     * Replaced by a new list on each first-page load and appended to on each further page;
     * ActivityItemClickListener reads it with index position - 1.
     */
    List<ActivityModel> activityList;
    /**
     * Null until a first page loads successfully; its next_url decides whether load-more runs at
     * all.
     */
    private InfoModel infoModel; // 此页面数据的相关信息

    GlobalLoadingView loadingView; // 加载界面
    TextView tipsView;
    TextView slideTagView;
    View slideTagContentView;

    View footerView;  //加载更多视图
    CycleLoadingView footerLoading;  //加载更多loading

    /**
     * Set in checkLoadMore just before the request and cleared in onLoadFinished when a load-more
     * result arrives.
     */
    boolean isLoadingMore = false; // 在加载更多时用于阻止持续滚动时的多次加载
    boolean slideTagShown = false; // 滚动标签的状态, true表示滚动标签现在里面

    private ActivityListScrollListener scrollDetector; // 对列表滚动进行监听的代理

    /**
     * Built in onCreate, before onCreateView calls loadData, which may send message 0 through it.
     */
    Handler handler; // 消息处理方法

    /**
     * 是否为第一页数据
     */
    private boolean isFirstPage = false;



    /**
     * The setters below write the same three keys, and the whole bundle is handed to every loader,
     * so the key names must stay in step.
     */
    public static ActivityListFragment newInstance( int position, String apiUrl, String categoryId) {
        ActivityListFragment f = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("arg_api_url_key", apiUrl);
        bundle.putString("CATEGORY_ID", categoryId);

        f.setArguments(bundle);
        return f;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handler(Callback) binds to the looper of the thread running onCreate, so the callbacks
        // run there.
        handler = new Handler(new FragmentMessageHandler(this));
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The newly inflated tag view has no translation yet, so the flag is reset to match it.
        slideTagShown = false;

        View v = inflater.inflate(R.layout.activity_main_fragment, container, false);
        tipsView = (TextView) v.findViewById(R.id.content_list_tips);
        slideTagView = (TextView) v.findViewById(R.id.content_list_slide_tag); //滚动tag的内容视图
        slideTagContentView = v.findViewById(R.id.content_list_slide_tag_content); //滚动tag的外层item视图
        loadingView = (GlobalLoadingView) v.findViewById(R.id.zakerloading);
        loadingView.setRetryListener(new RetryClickListener(this));

        listView = (PullToRefreshListView)v.findViewById(R.id.content_list);
        //如果是第一页则将isFirstPage变为true
        int position = getArguments().getInt("position");
        // Uses the "position" argument, not the position field; only the category at pager
        // position 0 is marked as the first page, and the flag goes only to the adapter.
        if(position == 0 ){
            isFirstPage = true;
        }
        scrollDetector = new ActivityListScrollListener(listView, new ListScrollListener(this));

        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnItemClickListener(new ActivityItemClickListener(this));

        //加载更多
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_contentlist_layout, listView, false);
        footerLoading = (CycleLoadingView)footerView.findViewById(R.id.footerview_loading);
        // Added so the list has a footer from the start; onLoadFinished removes it after every
        // load and checkLoadMore adds it back.
        listView.addFooterView(footerView, null, true);

        activityList = new ArrayList<>();
        // The adapter starts with the still-empty activityList and an empty pinned list;
        // onLoadFinished fills both later.
        adapter = new ActivityListAdapter(getActivity(), activityList, new ArrayList<ActivityModel>(), isFirstPage);
        listView.setAdapter(adapter);

        // 首先加载第一页数据
        loadData(LoadType.isFirstLoad, false);
        return v;
    }


    /**
     * 在滚动结束时检测加载更多
     * @param view 当前列表
     */
    protected final void checkLoadMore(AbsListView view) {
        // getLastVisiblePosition and getCount both count the header and footer rows as well as the
        // activities.
        int lastVisiblePosition = view.getLastVisiblePosition();
        // Example: 20 activities plus the header and footer give getCount 22 and itemCount 20, so
        // load-more starts once the last visible position reaches 20.
        int itemCount = view.getCount() - 2; // 减去footerView和headerView的值

        // While isLoadingMore is true, repeated scroll stops start no second request.
        if (lastVisiblePosition >= itemCount && !isLoadingMore) {
            boolean needLoadMore = true;

            RootSettings.getInstance(UrlHelper.appContext);
            if(RootSettings.isShowedToast()){
                needLoadMore = true;
            }
            // Needs a non-empty next_url from the last successful page; before any page loads,
            // infoModel is null and nothing happens.
            if(needLoadMore && infoModel != null && !TextUtils.isEmpty(infoModel.getNext_url())){

                // Online path: the footer is added back because onLoadFinished removed it, and its
                // spinner runs until the result arrives.
                if(NetworkUtils.isNetworkAvailable(getActivity())){
                    // 加载更多的UI
                    listView.addFooterView(footerView, null, true);
                    footerView.setVisibility(View.VISIBLE);
                    footerLoading.setVisibility(View.VISIBLE);
                    footerLoading.start();

                    isLoadingMore = true;
                    // Stored in the fragment arguments, which loadData passes to the loader; the
                    // key stays in the bundle for all later loads.
                    getArguments().putString("NEXT_PAGE_URL", infoModel.getNext_url());
                    loadData(LoadType.isLoadMore, true);
                } else {
                    // Offline: message 2 shows the net_error toast, and isLoadingMore stays false
                    // so a later scroll stop can try again.
                    handler.sendEmptyMessage(2);
                }
            }else if(infoModel != null){
                if(TextUtils.isEmpty(infoModel.getNext_url())){
                }
            }
        }
    }

    /**
     * 根据加载类型加载页面数据
     *
     * @param loadType 加载类型
     * @param noShow 是否初始加载显示Loading
     */
    public final void loadData(LoadType loadType, boolean noShow) {

        // Message 0 shows the full-page loading view, but only for a first load with noShow false;
        // pull-to-refresh passes true and skips it.
        if (loadType == LoadType.isFirstLoad && !noShow) {
            handler.sendEmptyMessage(0);
        }
        // Each LoadType value is its own loader id. initLoader is used the first time only,
        // because it would reuse an existing loader with its old arguments; restartLoader builds a
        // new one from the current arguments.
        Loader loader = getLoaderManager().getLoader(loadType.value);
        if (loader == null) {
            getLoaderManager().initLoader(loadType.value, getArguments(), this);
        } else {
            getLoaderManager().restartLoader(loadType.value, getArguments(), this);
        }
    }

    @Override
    public final Loader<Object> onCreateLoader(int id, Bundle args) {
        // args is the fragment arguments bundle passed in loadData.
        return new ActivityListLoader(getActivity(), args);
    }

    @Override
    public final void onLoaderReset(Loader<Object> loader) {
    }
    @Override
    public final void onLoadFinished(Loader<Object> loader, Object data) {

        // The loader id maps back to the LoadType, telling a first page from a further page.
        LoadType loadtype = LoadType.fromValue(loader.getId());
        if(loadtype == LoadType.isFirstLoad){
            if(data instanceof AppGetActivityListResult){
                AppGetActivityListResult activityResult = (AppGetActivityListResult)data;
                if(activityResult.isNormal()){
                    // A new list replaces the old one, so a refresh drops any appended pages; the
                    // field and the adapter are both pointed at it below.
                    activityList = new ArrayList<ActivityModel>();
                    if (activityResult.getPromote() != null && activityResult.getPromote().size()>0) {
                        // The placeholder carries only the PROMOTE cell style and stands in for
                        // the promoted items, which reach the adapter separately through
                        // setPinnedActivities.
                        ActivityModel placeholder = new ActivityModel();
                        placeholder.setTpl_cell_style(ActivityType.PROMOTE.getValue());
                        activityList.add(placeholder);
                    }

                    activityList.addAll(activityResult.getActivities());
                    loadingView.hide();
                    adapter.setActivities(activityList);
                    adapter.setPinnedActivities(activityResult.getPromote());
                    adapter.notifyDataSetChanged(); //刷新数据
                    // Row 0 is the placeholder whenever promoted items exist, and then the tag
                    // comes from row 1.
                    ActivityModel activity = (ActivityModel)adapter.getItem(0);
                    //如果第一条是广告，则slidetag显示第二条的内容
                    if (activity != null && ActivityType.PROMOTE.getValue().equals(activity.getTpl_cell_style())) {
                        activity = (ActivityModel)adapter.getItem(1);
                    }
                    //显示滚动tag，仅第一次显示
                    if (activity != null && !TextUtils.isEmpty(activity.getSlide_tag())) {
                        slideTagView.setText(activity.getSlide_tag());
                        showSlideTag();
                    }
                    // Scrolls to the top after every successful first-page load, including a
                    // refresh.
                    listView.setSelection(0); // 滚到最上

                    infoModel = activityResult.getInfoModel();
                    //数据获取成功，则提示下拉的tips在顶部显示10秒
                    boolean needShowTips = true;
                    RootSettings.getInstance(UrlHelper.appContext);
                    // Tips show only while the stored count is 0. Example: count 0 shows the tip
                    // and saves 1; the next load reads 1 and skips it.
                    int tipShowTime = RootSettings.getTipShowTime();
                    if(tipShowTime>0){
                        needShowTips = false;
                    }
                    if( infoModel!= null && !TextUtils.isEmpty(infoModel.getTips()) && needShowTips){
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setText(infoModel.getTips());
                        int distance = (int) getResources().getDimension(R.dimen.activity_list_tips_height);
                        // Slides the tips view down from -distance to 0 over 700 ms;
                        // TipsAnimateRunnable slides it back up after 10 seconds.
                        ObjectAnimator.ofFloat(tipsView, "translationY", new float[]{-distance, 0.0F}).setDuration(700L).start();
                        tipsView.postDelayed(new TipsAnimateRunnable(this,distance),10*1000);

                        tipShowTime++;
                        RootSettings.setTipShowTime(tipShowTime);
                    }

                }else{
                    // State -1 shows the empty view, and any other failed state shows the
                    // network-error view.
                    if(activityResult.getState() == -1){
                        loadingView.showEmpty();
                    } else {
                        loadingView.showNetError();
                    }
                }
            }
        }else if(loadtype == LoadType.isLoadMore){
            // Cleared for every finished load-more, whatever the result, so a later scroll stop
            // can request again.
            isLoadingMore = false;
            if(data instanceof AppGetActivityListResult){
                AppGetActivityListResult activityResult = (AppGetActivityListResult)data;
                if(activityResult.isNormal()){
                    // Appends to activityList and only notifies the adapter; setActivities is not
                    // called again for further pages.
                    activityList.addAll(activityResult.getActivities());
                    loadingView.hide();
                    adapter.notifyDataSetChanged();
                    // Replaced with each page, so the next load-more follows the new page's
                    // next_url.
                    infoModel = activityResult.getInfoModel();
                }else{
                    isLoadingMore = false;
                    // The toast appears only for a non-zero state that has a non-empty message.
                    if (activityResult.getState() != 0 && !TextUtils.isEmpty(activityResult.getMsg())) {
                        ((MainActivity)getActivity()).showToast(activityResult.getMsg());
                    }
                }
            }
        }
        // Runs after every finished load, first page or further page, success or not.
        footerView.setVisibility(View.GONE);
        footerLoading.setVisibility(View.GONE);
        footerLoading.stop();
        listView.removeFooterView(footerView);
    }

    // 展示FabTag item
    final void showSlideTag() {
        // slideTagShown keeps repeated calls from restarting the animation; show moves the tag
        // content left by its width and hide moves it back to 0.
        if(!slideTagShown){
            Context context = UrlHelper.appContext;
            int distance = context.getResources().getDimensionPixelOffset(R.dimen.activity_list_slide_tag_content_width);
            ObjectAnimator.ofFloat(slideTagContentView, "translationX", new float[]{0.0F, -distance}).setDuration(700L).start();
            slideTagShown = true;
        }
    }

    // 收起滚动tag
    final void hideSlideTag() {
        if(slideTagShown){
            Context context = UrlHelper.appContext;
            int distance = context.getResources().getDimensionPixelOffset(R.dimen.activity_list_slide_tag_content_width);
            ObjectAnimator.ofFloat(slideTagContentView, "translationX", new float[]{-distance, 0.0F}).setDuration(700L).start();
            slideTagShown = false;
        }
    }

    public final void setPosition(final int aPosition) {
        position = aPosition;
        // The setters need fragment arguments, as newInstance sets; without them getArguments
        // returns null.
        getArguments().putInt("position", aPosition);
    }

    public final void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        getArguments().putString("arg_api_url_key", apiUrl);
    }

    public final void setCategoryId(String categoryId) {
        // The category id is kept only in the arguments, which every later load passes on.
        getArguments().putString("CATEGORY_ID", categoryId);
    }
}

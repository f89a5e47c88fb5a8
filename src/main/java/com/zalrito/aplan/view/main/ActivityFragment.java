/*
 * Shows one tab's list of activities in a pull-to-refresh list, fed by two loaders keyed by
 * ActivityLoaderType. Loader id 0 fetches the first page from the tab's API URL, and id 1 fetches
 * the next page from a URL stored under NEXT_PAGE_URL. Both loaders read the fragment's arguments
 * Bundle, so anything written into it before a loader starts decides what is fetched.
 * onLoadFinished routes by loader id: a first-page result replaces the list and may show a
 * one-time tips banner, while a next-page result is appended. Each result updates mInfoModel,
 * whose next URL lets a scroll to the bottom start the next page.
 */
package com.zalrito.aplan.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.InfoModel;
import com.zalrito.aplan.model.apimodel.OpenInfoModel;
import com.zalrito.aplan.model.apimodel.WebInfoModel;
import com.zalrito.aplan.model.appresult.AppGetActivityListResult;
import com.zalrito.aplan.model.sharepreference.ZakerShareDB_II;
import com.zalrito.aplan.util.SystemNetworkManager;
import com.zalrito.aplan.util.UrlUtils;
import com.zalrito.aplan.view.activities.ActivityDetailActivity;
import com.zalrito.aplan.view.components.BaseWebViewActivity;
import com.zalrito.aplan.view.components.globalloading.CycleLoadingView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.simplepulltorefreshlistview.PullToRefreshListView;
import com.zalrito.aplan.view.components.simplepulltorefreshlistview.RefreshableListView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends Fragment implements
LoaderManager.LoaderCallbacks<Object>{

	public static final String ARG_POSITION = "position";
	public static final String 	ACTIVITY_MODEL = "activity_model";
	static final String ARG_API_URL_KEY = "arg_api_url_key";
	/**
	 * Arguments key under which loadNextData writes the next-page URL just before it restarts the
	 * load-more loader.
	 */
	static final String NEXT_PAGE_URL = "NEXT_PAGE_URL";
	//列表相关
	private PullToRefreshListView mContentList;
	private List<ActivityModel>	mDatas;
	private ActivityListAdapter mArticleListAdapter;
	private TextView mTipsV;
	//加载状态页
	private GlobalLoadingView mLoadingView;

	/**
	 * Info from the last successful result. It stays null until the first page loads, and until
	 * then checkIsBottom never pages.
	 */
	private InfoModel mInfoModel;
	private int mPosition;
	private String mUrl;
	//下页
	View mFooterView;
	CycleLoadingView mFooterLoading;
	/**
	 * True while a next-page load is running; it keeps repeated idle-scroll events from starting a
	 * second one. LoadMoreResult clears it.
	 */
	boolean isLoadNext = false;
	private Handler mHandler;
	/**
	 * Position and API URL go into the arguments Bundle, which is the Bundle every loader is
	 * created with and reads in the background.
	 */
	public static ActivityFragment newInstance(int position,String apiUrl) {
		ActivityFragment f = new ActivityFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		args.putString(ARG_API_URL_KEY, apiUrl);
		f.setArguments(args);
		return f;
	}

	public ActivityFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) 
			{
				// Message codes: 0 shows the full-page loading state, 1 shows the network error
				// page, 2 shows a net_error toast through MainActivity.
				if(msg.what == 0)
				{
					mLoadingView.showLoading();
				}else if(msg.what == 1)
				{
					mLoadingView.showNetError();
				}else if(msg.what ==2)
				{
					((MainActivity)getActivity()).showToast(R.string.net_error);
				}
				return false;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The adapter holds this same list instance, so the result handlers change it in place and
		// then call notifyDataSetChanged; a fresh list is made on each onCreateView.
		mDatas = new ArrayList<ActivityModel>();

		View rootView = inflater.inflate(R.layout.activity_main_fragment,
				container, false);
		mTipsV = (TextView) rootView.findViewById(R.id.content_list_tips);
		mLoadingView = (GlobalLoadingView) rootView.findViewById(R.id.zakerloading);
		mLoadingView.setRetryButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Retry passes isRefresh false, so startLoader shows the full-page loading state
				// again before fetching.
				startLoader(ActivityLoader.ActivityLoaderType.isFirstLoad, false);
			}
		});
		mContentList = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
		int position = getArguments().getInt(ARG_POSITION);
		//第一个tab和其他tab的展现不一样，做下区分
		boolean isFirstTab = false;
		// Only position 0 counts as the first tab, and the adapter is told so it can lay out items
		// differently.
		if(position == 0) isFirstTab = true;
		mArticleListAdapter = new ActivityListAdapter(
				getActivity(), mDatas,isFirstTab);
		mContentList.setAdapter(mArticleListAdapter);
		
		mContentList.setOnScrollListener(new AbsListView.OnScrollListener() {

			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The bottom check runs only when scrolling comes to rest, not on every scroll
				// frame.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					checkIsBottom(view);   
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		mContentList.setOnUpdateTask(new RefreshableListView.OnUpdateTask() {
			

			@Override
			public void updateUI() {
				
			}
			
			@Override
			public void updateBackground() {
				
				// Pull-to-refresh restarts the first-page loader with isRefresh true, which skips
				// the full-page loading state. With no network it only shows the toast (message
				// 2).
				if(SystemNetworkManager.isNetworkNormal(getActivity()))
				{
					startLoader(ActivityLoader.ActivityLoaderType.isFirstLoad, true);
				}else 
				{
					mHandler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onUpdateStart() {
				
			}
		});
		
		mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表有一个头部，数据下标为position - 1
				if(position >= 1 && mDatas.size() >position -1){
					ActivityModel activityModel = mDatas.get(position - 1);
					if(activityModel != null){
						//保存点击了查看web的时间
						ZakerShareDB_II.getInstance(getActivity()).saveOpenActivityTime();
						if(activityModel.isWeb()){
							OpenInfoModel infoModel = activityModel.getOpen_info();
							Intent intent = new Intent();
							intent.setClass(getActivity(), BaseWebViewActivity.class);
							Bundle bundle = new Bundle();
							// The web page receives the URL with location parameters added, and
							// the bare URL is passed separately under origin_webview_url.
							bundle.putString("webview_url", getFullUrl(infoModel.getWeb()));
							bundle.putString("origin_webview_url", infoModel.getWeb().getUrl());
							bundle.putBoolean("is_movie", true);
							bundle.putParcelable("activity_model", activityModel);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						else{
							Intent mIntent = new Intent(getActivity(),
									ActivityDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("activity_model", activityModel);
							mIntent.putExtras(bundle);
							getActivity().startActivity(mIntent);
						}
						
						((MainActivity) getActivity()).overridePendingTransition();
					}
				}
				
			}
		});
		
		
		initFooterView();
		
		//自动加载
		startLoader(ActivityLoader.ActivityLoaderType.isFirstLoad, false);
		return rootView;
	}

	/* 获取活动完整的url，附带城市和经纬度参数。
	 * @param web
	 * @return 
	 */
	private String getFullUrl(WebInfoModel web) {
		// Parameters are always appended with a leading "&", never "?". Example: "base?id=3" with
		// city "Oslo", lat "0" and lng "0" becomes "base?id=3&city=Oslo".
		String fullUrl =web.getUrl();
		ZakerShareDB_II mZakerShareDB_II = ZakerShareDB_II.getInstance(getActivity());
		String city = mZakerShareDB_II.getLocationCity();
		String lat = mZakerShareDB_II.getLat();
		String lng = mZakerShareDB_II.getLng();
		if(!TextUtils.isEmpty(city)){
			try {
				// UTF-8 is a charset every Java platform must support, so the catch cannot be
				// reached in practice.
				fullUrl +="&city="+URLEncoder.encode(city, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Coordinates are added only when both are non-empty and not both "0". Lat "0" with lng
		// "12.5" is still added.
		if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !("0".equals(lat) && "0".equals(lng))	){
			fullUrl +="&lat="+lat;
			fullUrl +="&lng="+lng;
		}
		return fullUrl;
	}

	protected void initFooterView() 
	{
		// The footer is inflated against the list for its layout parameters but not attached;
		// addFooterView attaches it.
		mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_contentlist_layout, mContentList, false);
		mFooterLoading = (CycleLoadingView) mFooterView.findViewById(R.id.footerview_loading);
		mContentList.addFooterView(mFooterView, null, true);
	}
	
	protected void checkIsBottom(AbsListView view) 
	{
		// getCount includes the header and the footer. With a header, 10 items and a footer, the
		// count is 12 and lastCount is 10, the row of the last item. After dismissFooterLoading
		// removes the footer, the count is 11, so the check fires once the second-to-last item is
		// visible.
		int lastCount = view.getCount() - 2;   //footerview 没有算在提供的数量中，但是算在实际的item
		if(view.getLastVisiblePosition()>=lastCount)
		{
			if(isLoadNext) return;
			ZakerShareDB_II mZakerShareDB_II=ZakerShareDB_II.getInstance(UrlUtils.context);
			mZakerShareDB_II.isShowedToast();
			// Paging needs a non-empty next URL from the last result; without one, reaching the
			// bottom does nothing.
			if(mInfoModel != null && !TextUtils.isEmpty(mInfoModel.getNext_url()))
			{
				loadNextData();
			}
		}
	}
	
	protected void loadNextData()
	{
		if(SystemNetworkManager.isNetworkNormal(getActivity()))
		{
			showFooterLoading();
			isLoadNext = true;
			// This must happen before startLoader, because the restarted loader reads the next URL
			// from this same arguments Bundle.
			getArguments().putString(NEXT_PAGE_URL,mInfoModel.getNext_url());
			startLoader(ActivityLoader.ActivityLoaderType.isLoadMore, true);
		}else 
		{
			mHandler.sendEmptyMessage(2);
		}
	}
	
	protected void showFooterLoading() 
	{
		// The footer is attached again here because dismissFooterLoading detaches it after every
		// finished load.
		mContentList.addFooterView(mFooterView, null, true);
		mFooterView.setVisibility(View.VISIBLE);
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterLoading.start();
	}
	
	
	protected void dismissFooterLoading() 
	{
		mFooterView.setVisibility(View.GONE);
		mFooterLoading.setVisibility(View.GONE);
		mFooterLoading.stop();
		mContentList.removeFooterView(mFooterView);
	}

	public void startLoader(ActivityLoader.ActivityLoaderType type,boolean isRefresh)
	{
		// Only an initial, non-refresh first load shows the full-page loading state; refreshes and
		// load-more keep the list on screen.
		if(type == ActivityLoader.ActivityLoaderType.isFirstLoad && !isRefresh)
		{
			mHandler.sendEmptyMessage(0);
		}
		// When a loader with this id already exists, restartLoader is used, because initLoader
		// would only redeliver the cached result instead of fetching again with the current
		// arguments.
		Loader<Object> loader = getLoaderManager().getLoader(type.id);  
		if (loader == null) {
			getLoaderManager().initLoader(type.id, getArguments(), this);
		} else{
			getLoaderManager().restartLoader(type.id, getArguments(), this);  
		}
	}
	@Override
	public Loader<Object> onCreateLoader(int id, Bundle arg) {
		// One loader class serves both ids; the loader picks the request to make from its own
		// getId.
		return new ActivityLoader(getActivity(), arg);
	}
	@Override
	public void onLoadFinished(Loader<Object> loader, Object data)
	{
		// Any id other than 1 is treated as a first load, because myValueOf falls back to
		// isFirstLoad.
		ActivityLoader.ActivityLoaderType key = ActivityLoader.ActivityLoaderType.myValueOf(loader.getId());
		if(key == ActivityLoader.ActivityLoaderType.isFirstLoad)
		{
			initDataResult(data);
		}else if(key == ActivityLoader.ActivityLoaderType.isLoadMore)
		{
			LoadMoreResult(data);
		}
		// The footer spinner is removed after every result, whether it succeeded or failed and
		// whatever the loader type.
		dismissFooterLoading();
	}

	private void initDataResult(Object data) 
	{
		// Data that is not a list result is ignored, and the loading page is left as it was.
		if(data instanceof AppGetActivityListResult){
			AppGetActivityListResult result = (AppGetActivityListResult) data;
			if (result.isNormal()) {
				mDatas.clear();
				mDatas.addAll(result.getActivities());
				mLoadingView.dismiss();
				mArticleListAdapter.notifyDataSetChanged();
				mInfoModel = result.getInfoModel();
				ZakerShareDB_II shareDB_II = ZakerShareDB_II.getInstance(UrlUtils.context);
				// The stored show count limits the tips banner to the first time the count is
				// below 1; it is then incremented, so the banner does not come back.
				final int showTime=shareDB_II.getTipShowTime();
				if (!TextUtils.isEmpty(mInfoModel.getTips()) && showTime<1) {
					mTipsV.setVisibility(View.VISIBLE);
					mTipsV.setText(mInfoModel.getTips());
					
					// The banner slides in from minus its height to 0 over 700 ms, then slides
					// back out 10 seconds later.
					final int mOrderOffsetY = (int) getResources().getDimension(R.dimen.activity_list_tips_height);
					ObjectAnimator.ofFloat(mTipsV,"translationY",-(mOrderOffsetY),0).setDuration(700).start();
					mTipsV.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							ObjectAnimator.ofFloat(mTipsV,"translationY",0,-(mOrderOffsetY)).setDuration(700).start();
						}
					}, 10000);
					shareDB_II.setTipShowTime(showTime+1);
				}
			}else 
			{
				// State -1 shows the "no more" page; any other failure shows the network error
				// page.
				if(result.getState()==-1){
					mLoadingView.showNoMore();
				}else{
					mLoadingView.showNetError();
				}
			}
		}
	
	}
	
	private void LoadMoreResult(Object data) {
		// The flag is cleared before the type check, so even a null result (load-more with an
		// empty next URL) lets paging be tried again.
		isLoadNext = false;
		if(data instanceof AppGetActivityListResult){
			AppGetActivityListResult result = (AppGetActivityListResult) data;
			if (result.isNormal()) {
				
				mDatas.addAll(result.getActivities());
				mLoadingView.dismiss();
				mArticleListAdapter.notifyDataSetChanged();
				// Replacing the info moves paging to the following page; if the new next URL is
				// empty, checkIsBottom stops loading more.
				mInfoModel = result.getInfoModel();
			}else 
			{
				isLoadNext = false;
				// A failed load-more shows the server message only when the state is non-zero and
				// a message is present; otherwise it fails silently.
				if(result.getState()!=0 && !TextUtils.isEmpty(result.getMsg())){
					((MainActivity)getActivity()).showToast(result.getMsg());
				}
			}
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Object> loader) 
	{
		
	}
	public int getmPosition() {
		return mPosition;
	}

	/**
	 * The setter also writes into the arguments so that the next loader start uses it;
	 * getmPosition returns only the field, which this setter alone assigns.
	 */
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
		getArguments().putInt(ARG_POSITION, mPosition);
	}

	public String getmUrl() {
		return mUrl;
	}

	/**
	 * The URL is written into the arguments, which is where the first-page loader reads it on its
	 * next start.
	 */
	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
		getArguments().putString(ARG_API_URL_KEY, mUrl);
	}

}

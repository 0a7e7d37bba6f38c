/*
 * Builds the recommended-archives page. It inflates the layout, attaches a HotArchiveListAdapter
 * fed by the repository's getHotArchives() list, and switches between that list and a loading or
 * message layout. Visibility depends first on AppContext.initialized and then on whether the list
 * has items. refresh() re-notifies the adapter and re-runs that check, so it is the call to make
 * after the shared data changes.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.HotArchiveListAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

public class CundangHotView {
	private Context context;
	private View rootView;//本页的根View
	RelativeLayout loadView;
	RelativeLayout progressView;
	TextView msgView;
	MyListView listView;
	HotArchiveListAdapter adapter;
	
	AppContext appContext;
	GameRepository hotData;

	public CundangHotView(Context context) {
		this.context = context;
		this.appContext = AppContext.getInstance();
		this.hotData = appContext.cacheManager;
		initView();
	}
	
	private void initView(){
		//根布局
		rootView = View.inflate(context, R.layout.activity_home_view_cundang_hot, null);
		//加载布局、进度、文本
	    loadView = (RelativeLayout)rootView.findViewById(R.id.loadview);
	    progressView = (RelativeLayout)rootView.findViewById(R.id.loadview_progress);
	    msgView = (TextView)rootView.findViewById(R.id.loadview_msg);
	    //列表
	    adapter = new HotArchiveListAdapter(context,hotData.getHotArchives());
    	listView = (MyListView)rootView.findViewById(R.id.cundang_listview);
    	// Pull-to-refresh and load-more are both off, so this page changes only through refresh().
    	listView.setLoadMoreEnabled(false);
    	listView.setRefreshEnabled(false);
    	listView.setAdapter(adapter);
    	//Item点击事件
    	listView.setOnItemClickListener(new CundangHotItemClickListener(this));
    	//修正可见性
    	updateVisibility();
	}

	/**
	 * The loading layout is shown while AppContext.initialized is true. HomeGameListRefreshHandler
	 * clears that flag before broadcasting a refresh.
	 */
	private void updateVisibility(){
		if(AppContext.initialized){//显示加载布局
			listView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
		}else{//根据数据情况显示列表或提示
			// A null list and an empty list both lead to the message branch.
			if (hotData.getHotArchives()!=null && hotData.getHotArchives().size()>0) {//有数据，显示列表
				listView.setVisibility(View.VISIBLE);
				loadView.setVisibility(View.GONE);
			}else{//无数据，显示提示
				listView.setVisibility(View.GONE);
				// The load view is shown again (a list may have hidden it) with its spinner hidden.
				loadView.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				msgView.setText("暂无推荐存档");
			}
		}
	}

	public View getRootView() {
		return rootView;
	}

	//刷新列表被调用
	public void refresh() {
		// The adapter is created in initView, so this check only matters if initView has not
		// finished.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		updateVisibility();
	}

}

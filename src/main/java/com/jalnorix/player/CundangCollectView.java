/*
 * Holds the favorites page of the archive screen. refreshView checks the stored login, builds an
 * ArchiveListAdapter and starts CollectLoadTask; pull-to-refresh and load-more arrive through
 * RefreshListener and start CollectRefreshTask and CollectLoadMoreTask. All three tasks write to
 * collectData and then redraw through adapter, listView and showEmpty. Delete mode is driven from
 * outside through setAllSelected, clearCollect and showDeleteDialog, whose confirm handler reads
 * adapter.checkedPositions. adapter stays null until refreshView finds a logged-in user, which is
 * why those callers test it first.
 */
package com.jalnorix.player;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.ArchiveListAdapter;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.MessageDialog;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class CundangCollectView implements RefreshListener{
	Context context;
	private View rootView;
	AppContext appContext;
	/**
	 * Shared account store from AppContext; it carries userInfo, collectList and newCount, which
	 * the tasks and showEmpty read.
	 */
	AccountStore collectData;
	/**
	 * Null until refreshView finds an access key; it is replaced with a new adapter on each such
	 * call.
	 */
	public ArchiveListAdapter adapter;
	RelativeLayout loadView;
    RelativeLayout progressView;
    TextView msgView;
    MyListView listView;
    
    public CundangCollectView(Context context){
    	this.context = context;
    	this.appContext = AppContext.getInstance();
    	this.collectData = appContext.settingsStore;
    	initView();
    }
    
    /**
     * The checks mirror CundangHotView.updateVisibility.
     */
    final void showEmpty(String text, boolean showing) {
        // While the global initialized flag is set, the loading layout is shown no matter what
        // data exists, and the text argument is ignored.
        if (AppContext.initialized) {
            this.listView.setVisibility(View.GONE);
            this.loadView.setVisibility(View.VISIBLE);
            return;
        }
        // A non-empty list always wins over a message, so the text is only shown when nothing is
        // loaded.
        if (this.collectData != null && this.collectData.collectList != null && this.collectData.collectList.size() > 0) {
            this.listView.setVisibility(View.VISIBLE);
            this.loadView.setVisibility(View.GONE);
            return;
        }
        this.listView.setVisibility(View.GONE);
        this.loadView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
        // Html.fromHtml lets the font tag in the login prompt colour the word; the plain
        // no-favorites text passes through unchanged.
        this.msgView.setText(Html.fromHtml(text));
        // showing is false only for the logged-out prompt, and only then does the message become
        // tappable and open the login screen.
        if (!showing) {
            this.msgView.setOnClickListener(new CollectLoginClickListener(this));
        }
    }
    
    private void initView(){
    	//根布局
    	rootView = View.inflate(context, R.layout.activity_home_view_cundang_huifu_collect, null);
    	//加载布局
	    loadView = (RelativeLayout)rootView.findViewById(R.id.loadview);
		    
	    //加载进度
	    progressView = (RelativeLayout)rootView.findViewById(R.id.loadview_progress);
	    //加载提示
	    msgView = (TextView)rootView.findViewById(R.id.loadview_msg);
	    
	    //列表
    	listView = (MyListView)rootView.findViewById(R.id.cundang_collect_listview);
    }
    
    public View getRootView(){
    	return rootView;
    }
    
    public void refreshView(){
    	String noDataText = "暂无数据，点击这里<font color=\"#c64b35\">登录</font>";
    	boolean showing = false;
    	listView.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        // Without a stored access key, no adapter or listeners are set up and the page only shows
        // the login prompt. Calling refreshView again after login builds them.
        if (this.collectData == null || this.collectData.userInfo == null || StringUtils.isEmpty(this.collectData.userInfo.AccessKey)) {
            showEmpty(noDataText, showing);
            return ;
        }
        adapter = new ArchiveListAdapter(context, 1);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(new CundangCollectItemClickListener(this));
        // The load runs asynchronously, so the showEmpty call below sees whatever list collectData
        // already holds. CollectLoadTask repeats the check once loading ends.
        loadCollectData();
        String emptyStateText = "暂无收藏";
        showEmpty(emptyStateText, true);
    }
    
    public void loadCollectData() { 
    	new CollectLoadTask(this).execute(new Void[0]);
    }

    //设置全部允许删除模式
   	public void setAllSelected(boolean clearCollect) {
   		// Without an adapter (no login yet), select mode cannot be set and the call does nothing.
   		if(adapter!=null){
	   		adapter.setSelectMode(clearCollect);
	   		adapter.notifyDataSetChanged();
   		}
   	}
   	
   	/**
   	 * Empties the adapter's checked-position map so that no rows stay marked for deletion.
   	 */
   	public void clearCollect() {
   		if(adapter!=null){
   			adapter.checkedPositions.clear();
   		}
   	}
   	
   	/**
   	 * Sorts in place, largest first, by swapping whenever a later element is bigger. For example,
   	 * {2,5,1} becomes {5,2,1} in the first pass and needs no further swaps. If the positions are
   	 * then removed from a list one at a time, going from highest to lowest keeps each remaining
   	 * position pointing at the same row.
   	 */
   	public void sortDescending(int[] positions) {
        for (int i = 0; i < positions.length; i++) {
            for (int j = i; j < positions.length; j++) {
                if (positions[i] < positions[j]) {
                    int temp = positions[i];
                    positions[i] = positions[j];
                    positions[j] = temp;
                }
            }
        }
    }
   	
   	/**
   	 * Deletion starts only from the positive button; the negative button just dismisses the
   	 * dialog.
   	 */
   	public void showDeleteDialog() {
        new MessageDialog(this.context)
        	.title(R.string.warm_tip)
        	.setMessage(R.string.cundang_delete_tip)
        	.setPositiveButton(R.string.confim, new CollectDeleteConfirmListener(this))
        	.setNegativeButton(R.string.cancel, new CollectDeleteCancelListener(this)).show();
    }
   	
    @Override
    public void onLoadMore() {
    	new CollectLoadMoreTask(this).execute(new Void[0]);
    }

    @Override
    public void onRefresh() {
    	new CollectRefreshTask(this).execute(new Void[0]);
    }
}

package com.jalnorix.player;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.ArticleListAdapter;
import com.jalnorix.player.cache.ChannelArticleCache;
import com.jalnorix.player.json.ChannelInfo;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class ArticleListActivity extends  BaseArticleActivity implements
		RefreshListener {
	private TextView titleView;
	private ImageView headerBack;
	RelativeLayout loadView;

	ArticleListAdapter listAdapter;
	MyListView listView;
	ChannelArticleCache articleListLoader;
	private ArticleRefreshReceiver refreshReceiver;

	private void loadArticles() {
		new ArticleListLoadTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new ArticleRefreshTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		new ArticleLoadMoreTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articlelist);

		// With no channel id extra, the id is 0. The channel name serves as both name and title.
		int channelId = getIntent().getIntExtra("channel_id", 0);
		String channelName = getIntent().getStringExtra("channel_name");
		String channelUrl = getIntent().getStringExtra("channel_url");
		
		ChannelInfo info = new ChannelInfo();
		info.id = channelId;
		info.name =channelName;
		info.title = channelName;
		info.url = channelUrl;

		titleView = (TextView) findViewById(R.id.headview_title);
		titleView.setText(channelName);

		headerBack = (ImageView) findViewById(R.id.headview_back);
		headerBack.setOnClickListener(new ArticleFinishListener(this));

		loadView = (RelativeLayout) findViewById(R.id.article_list_loadview);
 
		articleListLoader =  new ChannelArticleCache(this,info);
		listAdapter = new ArticleListAdapter(this, articleListLoader);

		listView = (MyListView) findViewById(R.id.article_list_listview);
		listView.setAdapter(listAdapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new ArticleItemClickListener(this));

		loadArticles();

		// Registered with the activity's own context, not localBroadcastManager. A
		// ChannelView_Refresh sent through AppContext.broadcastAction will not reach it; it needs
		// Context.sendBroadcast.
		refreshReceiver = new ArticleRefreshReceiver(this);
		this.registerReceiver(refreshReceiver, new IntentFilter(
				"com.liux.app.action.ChannelView_Refresh"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}
 
}

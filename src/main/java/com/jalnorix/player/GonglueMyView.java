/*
 * Builds the "my" page of the guide screen: a list of article games taken from the shared
 * GameRepository, shown through GameListAdapter. Visibility picks between the list and a loading
 * view. refresh() re-notifies the adapter and re-runs that choice; GonglueView.switchToTab calls
 * it for index 0 or 1.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.GameListAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

public class GonglueMyView
{
	private Context context;
	AppContext appContext;
	GameRepository dataStore;
	MyListView listView;
	GameListAdapter adapter;

	RelativeLayout loadView;
	RelativeLayout loadProgressView;
	TextView loadMsg;
	private View rootView;

	public GonglueMyView(Context c)
	{
		this.context = c;

		appContext = AppContext.getInstance();
		dataStore = appContext.cacheManager;

		initView();
	}

	private void initView()
	{
		rootView = View.inflate(context, R.layout.activity_home_view_gonglue_my,
				null);

		loadView = (RelativeLayout) rootView.findViewById(R.id.loadview);
		loadProgressView = (RelativeLayout) rootView
				.findViewById(R.id.loadview_progress);
		loadMsg = (TextView) rootView.findViewById(R.id.loadview_msg);

		// The adapter receives the article-game list once; refresh() only notifies it and never
		// passes a new list.
		adapter = new GameListAdapter(context, dataStore.getArticleGames());

		listView = ((MyListView) rootView.findViewById(R.id.gonglue_listview));
		// No RefreshListener is set on this list, and both the pull-to-refresh and load-more
		// gestures are turned off.
		listView.setRefreshEnabled(false);
		listView.setLoadMoreEnabled(false);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GonglueMyItemClickListener(this));

		updateVisibility();

	}

	private void updateVisibility()
	{
		// While AppContext.initialized is true, the loading view stays up with its progress view
		// untouched. Otherwise the data decides: a null or empty game list hides the progress
		// indicator and shows a no-match message.
		if (AppContext.initialized == true)
		{
			listView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
		}
		else if (dataStore.getArticleGames() != null
				&& dataStore.getArticleGames().size() > 0)
		{
			listView.setVisibility(View.VISIBLE);
			loadView.setVisibility(View.GONE);
		}
		else
		{
			listView.setVisibility(View.GONE);
			loadView.setVisibility(View.VISIBLE);
			loadProgressView.setVisibility(View.GONE);
			loadMsg.setText("没有匹配到手机游戏对应的游戏攻略");
		}
	}

	public View getView()
	{
		return rootView;
	}

	public void refresh()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		updateVisibility();
	}
}

package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.adapter.ToolAdapter;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.MyListView;

public class ChajianActivity extends BaseArticleActivity {
	ImageView backButton;
	TextView titleView;
	MyListView toolsList;
	ToolAdapter toolsAdapter;
	MyListView moreToolsList;
	ToolAdapter moreToolsAdapter;
	TextView toolsEmptyView;
	TextView moreToolsEmptyView;

	GameInfo gameInfo = null;
	ChajianReceiver refreshReceiver;
	Context context;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleView = (TextView) findViewById(R.id.headview_title);
		toolsEmptyView = (TextView) findViewById(R.id.tabview_msg1);
		moreToolsEmptyView = (TextView) findViewById(R.id.tabview_msg2);

		titleView.setText((gameInfo == null ? "" : gameInfo.name) + "插件");
		backButton.setOnClickListener(clickListener);

		// Type 0 feeds the first list, which updateVisibility ties to tools. Type 1 feeds the
		// second, tied to tools_more.
		toolsAdapter = new ToolAdapter(context, gameInfo, 0);
		toolsList = (MyListView) findViewById(R.id.chajian_listview1);
		// Refresh and load-more are turned off because both lists show fixed data from gameInfo.
		toolsList.setRefreshEnabled(false);
		toolsList.setLoadMoreEnabled(false);
		toolsList.setHaveScrollbar(false);
		toolsList.setAdapter(toolsAdapter);
		toolsList.setOnItemClickListener(new ChajianListClickListener(this));

		moreToolsAdapter = new ToolAdapter(context, gameInfo, 1);
		moreToolsList = (MyListView) findViewById(R.id.chajian_listview2);
		moreToolsList.setRefreshEnabled(false);
		moreToolsList.setLoadMoreEnabled(false);
		moreToolsList.setHaveScrollbar(false);
		moreToolsList.setAdapter(moreToolsAdapter);
		moreToolsList
				.setOnItemClickListener(new ChajianListItemClickListener(this));

		updateVisibility();
	}

	/**
	 * Each list shows only when its tool list is non-empty. Otherwise its empty-message view shows
	 * instead. A null gameInfo shows both messages.
	 */
	private void updateVisibility() {
		if (gameInfo != null && gameInfo.tools != null
				&& gameInfo.tools.size() > 0) {
			toolsList.setVisibility(View.VISIBLE);
			toolsEmptyView.setVisibility(View.GONE);
		} else {
			toolsList.setVisibility(View.GONE);
			toolsEmptyView.setVisibility(View.VISIBLE);
		}

		if (gameInfo != null && gameInfo.tools_more != null
				&& gameInfo.tools_more.size() > 0) {
			moreToolsList.setVisibility(View.VISIBLE);
			moreToolsEmptyView.setVisibility(View.GONE);
		} else {
			moreToolsList.setVisibility(View.GONE);
			moreToolsEmptyView.setVisibility(View.VISIBLE);
		}
	}

	private android.view.View.OnClickListener clickListener = new ChajianFinishListener(
			this);

 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chajian);
        context =this;
		// Read before initViews; null when no game is set (e.g. after the process was
		// recreated), which shows both empty messages.
		gameInfo = AppContext.getInstance().currentGame;

		refreshReceiver = new ChajianReceiver(this);
		// Uses localBroadcastManager, so the refresh must be sent with broadcastAction.
		AppContext.getInstance().registerLocalReceiver(refreshReceiver,
				"com.liux.app.action.ChajianListView_Refresh");

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.getInstance().unregisterLocalReceiver(refreshReceiver);
	}
 
}

package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.adapter.ArchiveAdapter;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.MyListView;

public class CundangActivity extends BaseArticleActivity {
	ImageView backButton;
	TextView titleView;
	MyListView archivesList;
	ArchiveAdapter archivesAdapter; 
	MyListView moreArchivesList;
	ArchiveAdapter moreArchivesAdapter;
	TextView archivesEmptyView;
	TextView moreArchivesEmptyView;

	GameInfo gameInfo = null;	 
	CundangReceiver refreshReceiver;   
	Context context;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleView = (TextView) findViewById(R.id.headview_title);
		archivesEmptyView = (TextView) findViewById(R.id.tabview_msg1);
		moreArchivesEmptyView = (TextView) findViewById(R.id.tabview_msg2);

		titleView.setText(gameInfo.name + "存档");
 
		backButton.setOnClickListener(clickListener);

		// Type 0 feeds the first list, which updateVisibility ties to archives. Type 1 feeds the
		// second, tied to archives_more.
		archivesAdapter = new ArchiveAdapter(context,gameInfo, 0);
		archivesList = (MyListView) findViewById(R.id.cundang_listview1);
		archivesList.setRefreshEnabled(false);
		archivesList.setLoadMoreEnabled(false);
		archivesList.setHaveScrollbar(false);
		archivesList.setAdapter(archivesAdapter);
		archivesList.setOnItemClickListener(new CundangItemClickListener(this));

		moreArchivesAdapter = new ArchiveAdapter(context,gameInfo, 1);
		moreArchivesList = (MyListView) findViewById(R.id.cundang_listview2);
		moreArchivesList.setRefreshEnabled(false);
		moreArchivesList.setLoadMoreEnabled(false);
		moreArchivesList.setHaveScrollbar(false);
		moreArchivesList.setAdapter(moreArchivesAdapter);
		moreArchivesList.setOnItemClickListener(new CundangListItemClickListener(this));

		updateVisibility();
	}

	/**
	 * Each list shows only when its archive list is non-empty. Otherwise its empty-message view
	 * shows. A null gameInfo shows both messages.
	 */
	private void updateVisibility() {
		if (gameInfo != null && gameInfo.archives != null && gameInfo.archives.size() > 0) {
			archivesList.setVisibility(View.VISIBLE);
			archivesEmptyView.setVisibility(View.GONE);
		} else {
			archivesList.setVisibility(View.GONE);
			archivesEmptyView.setVisibility(View.VISIBLE);
		}

		if (gameInfo != null && gameInfo.archives_more != null	&& gameInfo.archives_more.size() > 0) {
			moreArchivesList.setVisibility(View.VISIBLE);
			moreArchivesEmptyView.setVisibility(View.GONE);
		} else {
			moreArchivesList.setVisibility(View.GONE);
			moreArchivesEmptyView.setVisibility(View.VISIBLE);
		}
	}

	private android.view.View.OnClickListener clickListener = new CundangFinishListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cundang);
		context=this;
		// currentGame must be set before this activity starts, because initViews reads
		// gameInfo.name.
		gameInfo = AppContext.getInstance().currentGame;

		refreshReceiver = new CundangReceiver(this);
		// Uses localBroadcastManager, so the refresh must be sent with broadcastAction. It is
		// unregistered in onDestroy.
		AppContext.getInstance().registerLocalReceiver(refreshReceiver, "com.liux.app.action.CundangListView_Refresh");

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterLocalReceiver skips a null receiver, so this is fine even if onCreate never
		// got to register one.
		AppContext.getInstance().unregisterLocalReceiver(refreshReceiver);
	}
	
}

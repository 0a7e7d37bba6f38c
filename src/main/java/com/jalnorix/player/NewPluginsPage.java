/*
 * Builds the newest-plugin list around a GamePluginCache and starts the first fetch from the
 * constructor, so the page shows its empty state until NewPluginsLoadTask calls onDataChanged.
 * Pull-to-refresh runs RefreshDataTask and load-more runs NewPluginsLoadMoreTask. Both tasks read
 * and write the package-visible fields directly. updateEmptyState chooses between the list and the
 * load overlay from the cache's plugin count.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.GamePluginAdapter;
import com.jalnorix.player.cache.GamePluginCache;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

/**
 * List of the newest plugins (category 4), paged from the plugin list. It also receives the
 * pull-to-refresh and load-more callbacks from its MyListView.
 */
public class NewPluginsPage implements RefreshListener {

	Context context;
	MyListView listView;
	GamePluginCache pluginData;
	GamePluginAdapter adapter;
	RelativeLayout loadLayout;
	RelativeLayout progressLayout;
	TextView msgText;

	private View rootView;

	public NewPluginsPage(Context context) {
		this.context = context;
		pluginData = new GamePluginCache(context, 0, 4, "new");
		// Views are built before the task starts, because the task's completion touches the
		// adapter and the list.
		initViews();
		new NewPluginsLoadTask(this).execute();
	}

	private void initViews() {
		rootView = View.inflate(context, R.layout.activity_home_view_chajian_new, null);
		loadLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.loadview_progress);
		msgText = (TextView) rootView.findViewById(R.id.loadview_msg);
		adapter = new GamePluginAdapter(context, pluginData);
		listView = (MyListView) rootView.findViewById(R.id.chajian_listview);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		// The click listener is stateless; every row must carry a GamePluginViewHolder tag.
		listView.setOnItemClickListener(new NewPluginsItemClickListener());
		updateEmptyState();
	}

	final void updateEmptyState() {
		// With data, the list shows and the overlay hides. The empty branch hides the list and the
		// spinner and sets the message, but leaves loadLayout's own visibility as it was.
		if (pluginData.getPlugins().size() > 0) {
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			msgText.setText("暂无最新插件");
		}
	}

	@Override
	public void onLoadMore() {
		new NewPluginsLoadMoreTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new RefreshDataTask(this).execute();
	}

	public View getView() {
		return rootView;
	}

	/**
	 * Called on the UI thread after the cache changes, by the load task and by
	 * PluginPagerView.refresh. The adapter is notified before the empty check.
	 */
	public void onDataChanged() {
		adapter.notifyDataSetChanged();
		updateEmptyState();
	}
}

/*
 * Builds a pull-to-refresh list of plugins backed by a GamePluginCache, starts the first load on
 * construction, and shows either the list or an empty message. The constructor inflates the layout
 * and wires the adapter before it starts LoadNewDataTask. The list widget calls back onRefresh and
 * onLoadMore, which start RefreshTask and LoadMoreTask. Those tasks read the package-private
 * fields dataSource, adapter, listView and context directly, so these fields must be set before
 * any task runs.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.GamePluginListAdapter;
import com.jalnorix.player.cache.GamePluginCache;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class ChajianNewView implements RefreshListener {

	Context context;
	MyListView listView;
	GamePluginCache dataSource;
	GamePluginListAdapter adapter;
	RelativeLayout loadLayout;
	RelativeLayout progressLayout;
	TextView msgText;

	public ChajianNewView(Context context) {
		super();
		this.context = context;
		dataSource = new GamePluginCache(context, 0, 8, "new");
		// initViews must run first, because the task started by loadData later uses the adapter
		// and listView that initViews creates.
		initViews();
		loadData();
	}

	private View rootView;

	private void initViews() {
		rootView = View.inflate(context, R.layout.activity_home_view_chajian_new, null);
		loadLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.loadview_progress);
		msgText = (TextView) rootView.findViewById(R.id.loadview_msg);
		adapter = new GamePluginListAdapter(context, dataSource);
		listView = (MyListView) rootView.findViewById(R.id.chajian_listview);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(new ChajianItemClickListener(this));
		adapter.notifyDataSetChanged();
		updateEmptyState();
	}

	private void loadData() {
		new LoadNewDataTask(this).execute();
	}

	/**
	 * With one or more plugins, the list shows and the load area hides. With a null or empty list,
	 * the list and spinner hide and the empty message is written into the load area, whose own
	 * visibility is left as it was.
	 */
	final void updateEmptyState() {
		if (dataSource.getPlugins() != null && dataSource.getPlugins().size() > 0) {
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			msgText.setText("暂无最新破解");
		}
	}

	@Override
	public void onLoadMore() {
		new LoadMoreTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new RefreshTask(this).execute();
	}

	public View getView() {
		return rootView;
	}

	public void onDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateEmptyState();
	}
}

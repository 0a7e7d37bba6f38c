/*
 * Builds the new-archive page over its own GamePluginCache: the list supports pull-to-refresh and
 * load-more, each handled by a separate AsyncTask that updates the cache and redraws through
 * adapter. The constructor shows the cached state at once and then starts a first load, whose
 * success redraws the list and its empty state.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.GameArchiveAdapter;
import com.jalnorix.player.cache.GamePluginCache;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.RefreshListener;

public class NewArchiveView implements RefreshListener {
    GamePluginCache store;
    GameArchiveAdapter adapter;
    private View root;
    Context context;
    RelativeLayout progressLayout;
    RelativeLayout loadingLayout;
    MyListView listView;
    TextView messageView;

    public NewArchiveView(Context context) {
        this.context = context;
        store = new GamePluginCache(context, 0, 3, "new");
        // initViews must run first: the load task's success handler uses adapter and listView.
        initViews();
        loadNewArchives();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.activity_home_view_cundang_new, null);
        loadingLayout = (RelativeLayout) root.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) root.findViewById(R.id.loadview_progress);
        messageView = (TextView) root.findViewById(R.id.loadview_msg);
        // The adapter is given the cache object itself rather than a list taken from it here.
        adapter = new GameArchiveAdapter(context, store);
        listView = (MyListView) root.findViewById(R.id.cundang_listview);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(new NewArchiveItemClickListener(this));
        adapter.notifyDataSetChanged();

        // Shows whatever the cache holds before the first load finishes.
        updateVisibility();
    }

    private void loadNewArchives() {
        new LoadNewArchivesTask(this).execute();
    }

    final void updateVisibility() {
        // A null or empty plugin list shows the no-data message with the inner progress layout
        // hidden.
        if (store.getPlugins() == null || store.getPlugins().size() <= 0) {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            messageView.setText("暂无最新存档");
        } else {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        new LoadMoreNewArchivesTask(this).execute();
    }

    @Override
    public void onRefresh() {
        new RefreshNewArchivesTask(this).execute();
    }

    //获取当前可视界面
    public View getView() {
        return root;
    }

    /**
     * Lets callers redraw after the cache changes outside these tasks.
     */
    public void reload() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateVisibility();
    }
}

/*
 * Builds a page listing the entries GameRepository.getArchiveGames returns, from the app's shared
 * repository. The list is static here: pull-to-refresh and load-more are switched off, a tap opens
 * the row's detail, and refresh lets callers redraw after the repository changes.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.ArchiveGameAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

public class MyArchiveView {
    GameRepository store;

    AppContext app;
    ArchiveGameAdapter adapter;
    private View root;
    private Context context;
    RelativeLayout progressLayout;
    RelativeLayout loadingLayout;
    MyListView listView;
    TextView messageView;

    public MyArchiveView(Context context) {
        this.context = context;
        app = AppContext.getInstance();
        // The repository comes from the AppContext singleton rather than being built here.
        store = app.cacheManager;

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.activity_home_view_cundang_my, null);
        loadingLayout = (RelativeLayout) root.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) root.findViewById(R.id.loadview_progress);
        messageView = (TextView) root.findViewById(R.id.loadview_msg);
        // The adapter receives the list getArchiveGames returns at this moment; refresh only
        // redraws and does not pass the adapter a new list.
        adapter = new ArchiveGameAdapter(context, store.getArchiveGames());
        listView = (MyListView) root.findViewById(R.id.cundang_listview);
        // Both gestures are off, so the list needs no RefreshListener.
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyArchiveItemClickListener(this));

        updateVisibility();
    }

    private void updateVisibility() {
        // While AppContext.initialized is true the load view stays up and the list hidden,
        // whatever the repository holds.
        if (AppContext.initialized) {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // Null or empty both count as nothing to show.
            boolean isEmpty = store.getArchiveGames() == null || store.getArchiveGames().size() <= 0;
            if (isEmpty) {
                listView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);

                messageView.setText("没有匹配到手机游戏对应的游戏存档");
            } else {
                listView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    //获取当前可视界面
    public View getView() {
        return root;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateVisibility();
    }
}

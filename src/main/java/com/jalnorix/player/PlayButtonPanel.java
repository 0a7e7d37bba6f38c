/*
 * Builds the key-script page once from lists held by the app's cache manager. Both adapters wrap
 * those lists, so refresh only notifies them and re-runs refreshState. refreshState is the single
 * place that decides visibility. While AppContext.initialized is set, only the loading view shows.
 * Otherwise the content shows, and each list is swapped for its message when that list is empty.
 * Neither list pulls to refresh or loads more, and both have their scrollbars turned off.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.HotPluginListAdapter;
import com.jalnorix.player.adapter.KeyspriteGameAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

import java.util.List;

/**
 * Key-script page: the installed games that have key scripts and the hot key scripts, one list
 * above the other, each replaced by its message when empty, all behind the loading view while
 * AppContext.initialized is true.
 */
public class PlayButtonPanel {
    private Context context;
    private View rootView;
    GameRepository dataStore;
    RelativeLayout loadingLayout;
    View contentView;
    TextView gamesEmptyView;
    TextView hotEmptyView;
    KeyspriteGameAdapter gameAdapter;
    MyListView gameList;
    HotPluginListAdapter hotAdapter;
    MyListView hotList;

    public PlayButtonPanel(Context context) {
        this.context = context;
        // The cache manager is read once here, and the adapters keep the lists it returned at
        // build time.
        dataStore = AppContext.getInstance().cacheManager;

        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_anjian, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
        contentView = rootView.findViewById(R.id.anjian_content);
        gamesEmptyView = (TextView) rootView.findViewById(R.id.anjian_msg1);
        hotEmptyView = (TextView) rootView.findViewById(R.id.anjian_msg2);

        // Both lists are refilled in place by GameRepository, so refresh only has to notify.
        gameAdapter = new KeyspriteGameAdapter(context, dataStore.getKeyspriteGames());
        gameList = (MyListView) rootView.findViewById(R.id.anjian_listview1);
        // With refresh and load-more off, this list changes only when refresh() is called after
        // the repository changes.
        gameList.setRefreshEnabled(false);
        gameList.setLoadMoreEnabled(false);
        gameList.setHaveScrollbar(false);
        gameList.setAdapter(gameAdapter);
        // A new stateless listener; it reads each row's holder tag, so every row must carry one.
        gameList.setOnItemClickListener(new KeyspriteGameClickListener());

        // A hot key script has a hot plugin's fields (HotKeyspriteInfo extends HotPluginInfo).
        hotAdapter = new HotPluginListAdapter(context, (List) dataStore.getHotKeysprites());
        hotList = (MyListView) rootView.findViewById(R.id.anjian_listview2);
        hotList.setRefreshEnabled(false);
        hotList.setLoadMoreEnabled(false);
        hotList.setHaveScrollbar(false);
        hotList.setAdapter(hotAdapter);
        // Hot key-script rows are built by HotPluginListAdapter, so the hot-plugin click listener
        // handles them as well.
        hotList.setOnItemClickListener(new HotPluginItemClickListener());

        // Run once at build time, so the page starts in the right state before any refresh.
        refreshState();
    }

    private void refreshState() {
        // The early return leaves both lists and both messages at their last visibility, hidden
        // behind the loading view.
        if (AppContext.initialized) {
            contentView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // Example: two games and no hot scripts show the game list and the hot message, and hide
        // the game message and the hot list.
        boolean hasGames = dataStore.getKeyspriteGames().size() > 0;
        gameList.setVisibility(hasGames ? View.VISIBLE : View.GONE);
        gamesEmptyView.setVisibility(hasGames ? View.GONE : View.VISIBLE);
        boolean hasHot = dataStore.getHotKeysprites().size() > 0;
        hotList.setVisibility(hasHot ? View.VISIBLE : View.GONE);
        hotEmptyView.setVisibility(hasHot ? View.GONE : View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Call after the data changes, so both the rows and the visibility follow it.
     */
    public void refresh() {
        // Both adapters are notified before the state check, so the rows match whichever lists end
        // up visible.
        gameAdapter.notifyDataSetChanged();
        hotAdapter.notifyDataSetChanged();
        refreshState();
    }
}

/*
 * Lists the games that have save backups, read from AppContext's cache manager. onCreate binds the
 * back button, takes the cache and builds the list in initViews; clicks on the search icon and on
 * items go to separate listener classes. updateEmptyState chooses whether the list or the load
 * view is visible.
 */
package com.jalnorix.player;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.BackupListAdapter;
import com.jalnorix.player.cache.GameRepository;

public class HomeViewCundangBeifen extends BaseArticleActivity {
    TextView countText;
    RelativeLayout loadView;
    RelativeLayout loadProgressView;
    TextView loadMsgView;
    ListView listView;

    ImageView searchIcon;

    AppContext appContext;
    GameRepository cundangStore;
    BackupListAdapter gameAdapter;
    HomeViewCundangBeifen activity;

    private View.OnClickListener searchClickListener = new BeifenSearchListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new BeifenItemClickListener(this);

    private void initViews() {
        countText = (TextView) findViewById(R.id.cundang_txt_beifen_count);
        loadView = (RelativeLayout) findViewById(R.id.loadview);
        loadProgressView = (RelativeLayout) findViewById(R.id.loadview_progress);
        loadMsgView = (TextView) findViewById(R.id.loadview_msg);
        listView = (ListView) findViewById(R.id.cundang_lv_list);
        listView.setOnItemClickListener(itemClickListener);

        searchIcon = (ImageView) findViewById(R.id.home_headsearch);
        searchIcon.setOnClickListener(searchClickListener);

        // The adapter and the count text both read getMainGames, so the number shown in
        // cundang_top_tip equals the number of rows.
        gameAdapter = new BackupListAdapter(activity, cundangStore.getMainGames());
        countText.setText(String.format(getString(R.string.cundang_top_tip), cundangStore.getMainGames().size()));
        listView.setAdapter(gameAdapter);
        updateEmptyState();
    }

    /**
     * Three cases: while AppContext.initialized is true, the load view replaces the list whatever
     * the data; otherwise a non-empty list is shown; otherwise the load view stays with its
     * progress hidden and the message "No games found".
     */
    private void updateEmptyState() {
        if (AppContext.initialized) {
            listView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
        } else if (cundangStore.getMainGames() != null && cundangStore.getMainGames().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            loadProgressView.setVisibility(View.GONE);
            loadMsgView.setText("没有找到游戏");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_view_cundang_beifen);
        activity = this;

        findViewById(R.id.headview_back).setOnClickListener(new BeifenCloseListener(this));

        appContext = AppContext.getInstance();

        // Must be set before initViews, which reads the games from it.
        cundangStore = appContext.cacheManager;

        initViews();
    }
}

/*
 * Builds the "my games" tab: the main games from the shared GameRepository, shown through
 * MyGameListAdapter with refresh and load-more turned off. Row taps go through
 * MyGamesItemClickListener to that adapter. refresh() re-notifies the adapter and re-decides
 * between the list and a loading view.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.MyGameListAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

public class MyGamesTabView
{
    private Context context;
    AppContext appContext;
    GameRepository dataStore;
    MyListView listView;
    MyGameListAdapter adapter;

    RelativeLayout loadView;
    RelativeLayout loadProgressView;
    TextView loadMsg;
    private View rootView;

    public MyGamesTabView(Context context)
    {
        this.context = context;

        appContext = AppContext.getInstance();
        dataStore = appContext.cacheManager;

        initView();
    }

    private void initView()
    {
        rootView = View.inflate(context, R.layout.activity_home_view_games_my,
                null);

        loadView = (RelativeLayout) rootView.findViewById(R.id.loadview);
        loadProgressView = (RelativeLayout) rootView
                .findViewById(R.id.loadview_progress);
        loadMsg = (TextView) rootView.findViewById(R.id.loadview_msg);

        // The adapter holds the list that getMainGames returned at construction; refresh() never
        // passes a new one.
        adapter = new MyGameListAdapter(context, dataStore.getMainGames());

        listView = ((MyListView) rootView.findViewById(R.id.games_listview));
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyGamesItemClickListener(this));

        adapter.notifyDataSetChanged();

        updateVisibility();
    }

    private void updateVisibility()
    {
        // While AppContext.initialized is true, only the loading view shows. Otherwise a non-empty
        // main-game list shows the list, and a null or empty one hides the progress indicator and
        // shows a "no games found" message.
        if (AppContext.initialized == true)
        {
            listView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
        }
        else if (dataStore.getMainGames() != null
                && dataStore.getMainGames().size() > 0)
        {
            listView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
        }
        else
        {
            listView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            loadProgressView.setVisibility(View.GONE);
            loadMsg.setText("没有找到游戏");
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

package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.GameAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

/**
 * My plugins page: the installed games that have plugins, plus a loading or empty-message overlay
 * chosen in refreshState. A row opens the game's plugins.
 */
public class MyPluginsPage {
    private Context context;
    private View rootView;
    GameRepository dataStore;
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    TextView messageView;
    GameAdapter gameAdapter;
    MyListView gameList;

    public MyPluginsPage(Context context) {
        this.context = context;
        dataStore = AppContext.getInstance().cacheManager;

        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_chajian_my, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.loadview_progress);
        messageView = (TextView) rootView.findViewById(R.id.loadview_msg);

        // getToolGames is refilled in place, so refresh only has to notify.
        gameAdapter = new GameAdapter(context, dataStore.getToolGames());
        gameList = (MyListView) rootView.findViewById(R.id.chajian_listview);
        gameList.setRefreshEnabled(false);
        gameList.setLoadMoreEnabled(false);
        gameList.setAdapter(gameAdapter);
        gameList.setOnItemClickListener(new MyPluginsItemClickListener());

        refreshState();
    }

    private void refreshState(){
        if (AppContext.initialized) {
            gameList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }  else if(dataStore.getToolGames()!=null && dataStore.getToolGames().size()>0) {
            gameList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        else{
            gameList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            messageView.setText("没有匹配到手机游戏对应的插件");
        }
    }

    public View getView() {
        return rootView;
    }

    public void refresh(){
        if(gameAdapter!=null)gameAdapter.notifyDataSetChanged();
        refreshState();
    }

}

/*
 * Builds the my plugins page: a list of the repository's crack games plus a shared loading view
 * that also shows messages. refreshState switches between the loading, list and empty states.
 * refresh notifies the adapter and runs refreshState again, and MyCrackItemClickListener handles
 * row taps.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.CrackGameListAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.MyListView;

public class MyPluginView {
    private Context context;
    private View rootView;
    GameRepository dataStore;
    /**
     * The container shown for both the loading and the empty state. progressLayout and messageView
     * sit inside it.
     */
    RelativeLayout loadingLayout;
    RelativeLayout progressLayout;
    TextView messageView;
    CrackGameListAdapter myPluginAdapter;
    MyListView pluginList;
    AppContext appContext;


    public MyPluginView(Context context) {
        this.context = context;
        appContext = AppContext.getInstance();
        dataStore = appContext.cacheManager;

        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_chajian_my, null);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadview);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.loadview_progress);
        messageView = (TextView) rootView.findViewById(R.id.loadview_msg);

        // The adapter receives the crack games list once. Later refreshes only notify it of
        // changes.
        myPluginAdapter = new CrackGameListAdapter(context, dataStore.getCrackGames());
        pluginList = (MyListView) rootView.findViewById(R.id.chajian_listview);
        pluginList.setRefreshEnabled(false);
        pluginList.setLoadMoreEnabled(false);
        pluginList.setAdapter(myPluginAdapter);
        pluginList.setOnItemClickListener(new MyCrackItemClickListener(this));

        refreshState();
    }

    /**
     * While AppContext.initialized is true, the loading view replaces the list. After that, the
     * list shows only if getCrackGames is non-null and has at least one item. Otherwise the
     * loading view stays up with the spinner hidden and the no-match message shown.
     */
    private void refreshState(){
        if (AppContext.initialized) {
            pluginList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }  else if(dataStore.getCrackGames()!=null && dataStore.getCrackGames().size()>0) {
            pluginList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        else{
            pluginList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // Hides the spinner so the empty state shows only the message.
            progressLayout.setVisibility(View.GONE);
            messageView.setText("没有匹配到手机游戏对应的汉化破解");
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * The adapter is notified before the state is checked again, so the list is current when it
     * becomes visible.
     */
    public void refresh(){
        if(myPluginAdapter!=null)myPluginAdapter.notifyDataSetChanged();
        refreshState();
    }

}

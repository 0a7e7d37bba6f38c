/*
 * Shows two crack lists for the game stored in AppContext.currentGame, each in a MyListView with
 * refresh, load-more and scrollbar turned off. The two CrackListAdapter instances share the game
 * and differ in their last argument, 0 for the first list and 1 for the second.
 * updateListVisibility shows each list or its empty text from the sizes of cracks and cracks_more.
 * onCreate registers a local receiver for a refresh action, and onDestroy unregisters it.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.player.adapter.CrackListAdapter;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.widget.MyListView;

/**
 * 汉化破解
 */
public class PojieActivity extends BaseArticleActivity {
    TextView titleView;
    TextView emptyView1;
    TextView emptyView2;
    ImageView backButton;
    PojieRefreshReceiver refreshReceiver;
    MyListView crackList;
    CrackListAdapter crackAdapter;
    MyListView crackMoreList;
    CrackListAdapter crackMoreAdapter;

    Context context;
    GameInfo game = null;


    private View.OnClickListener backClickListener = new PojieCloseClickListener(this);

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.headview_back);
        titleView = (TextView) findViewById(R.id.headview_title);
        emptyView1 = (TextView) findViewById(R.id.tabview_msg1);
        emptyView2 = (TextView) findViewById(R.id.tabview_msg2);
        // game comes from AppContext in onCreate and is null when no game is set (e.g. after the
        // process was recreated); the lists then stay empty.
        titleView.setText((game == null ? "" : game.name) + "汉化破解");
        backButton.setOnClickListener(backClickListener);
        crackAdapter = new CrackListAdapter(context, game, 0);
        crackList = (MyListView) findViewById(R.id.chajian_listview1);
        crackList.setRefreshEnabled(false);
        crackList.setLoadMoreEnabled(false);
        crackList.setHaveScrollbar(false);
        crackList.setAdapter(crackAdapter);
        // Each list has its own item click listener class, so the two lists can react differently.
        crackList.setOnItemClickListener(new PojieItemClickListener(this));

        crackMoreAdapter = new CrackListAdapter(context, game, 1);
        crackMoreList = (MyListView) findViewById(R.id.chajian_listview2);
        crackMoreList.setRefreshEnabled(false);
        crackMoreList.setLoadMoreEnabled(false);
        crackMoreList.setHaveScrollbar(false);
        crackMoreList.setAdapter(crackMoreAdapter);
        crackMoreList.setOnItemClickListener(new PojieMoreItemClickListener(this));
        updateListVisibility();
    }

    /**
     * Each list is decided on its own. Example: cracks with two entries and cracks_more empty show
     * the first list and, in place of the second, emptyView2. A null game shows both empty texts.
     */
    private void updateListVisibility() {
        if(game != null && game.cracks != null && game.cracks.size() > 0) {
            crackList.setVisibility(View.VISIBLE);
            emptyView1.setVisibility(View.GONE);
        }else{
            crackList.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);
        }
        
        if(game != null && game.cracks_more != null && game.cracks_more.size() > 0) {
            crackMoreList.setVisibility(View.VISIBLE);
            emptyView2.setVisibility(View.GONE);
        }else{
            crackMoreList.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chajian);

        context = this;

        // Read before initViews, because the title and both adapters use it.
        game = AppContext.getInstance().currentGame;

        /* 信息更新监听 */
        refreshReceiver = new PojieRefreshReceiver(this);
        // Listens for the crack list refresh action until onDestroy unregisters it.
        AppContext.getInstance().registerLocalReceiver(refreshReceiver, "com.liux.app.action.PojieListView_Refresh");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().unregisterLocalReceiver(refreshReceiver);
    }
}

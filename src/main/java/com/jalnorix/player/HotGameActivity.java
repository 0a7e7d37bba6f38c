/*
 * Shows hot game cards as horizontal pages in a ScrollLayout, starting at the card the user
 * tapped. The intent's type chooses the source: 0 starts HotGameTask, 2 builds one card for each
 * cached hot guide that has a zone image, and any other type builds no cards. The tapped item is
 * then found among the kept cards by id, and the pager moves there. A back press cancels the load
 * task.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.json.HotZoneInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class HotGameActivity extends BaseArticleActivity {
    ScrollLayout gamesScroll;
    RelativeLayout loadView;
    ImageView backButton;

    AppContext appContext;
    GameRepository dataStore;
    Context context;

    List<HotGameItemView> gameViews = new ArrayList<HotGameItemView>();
    int listType = 1;
    int position = 0;
    String url = "";

    AsyncTask<Void, Void, GameInfo> loadTask = null;

    private PageChangeListener pageListener = new HotGameItemVisibleListener(this);

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.headview_back);
        loadView = (RelativeLayout) findViewById(R.id.loadview);
        gamesScroll = (ScrollLayout) findViewById(R.id.games_scrolllayout);
        gamesScroll.setOnPageChangeListener(pageListener);

        if (listType == 0) {
            loadTask = new HotGameTask(this);
            loadTask.execute();
        } else {
            loadView.setVisibility(View.GONE);

            //=========判断点击位置，并关联到正余数据
            GameInfo currentGame = null;
            List<GameInfo> gameInfoList = new ArrayList<GameInfo>();
            if (listType == 2) {
                // An out-of-range position leaves currentGame null, so the raw position is used
                // further down.
                if (dataStore != null && dataStore.getHotGuides() != null && dataStore.getHotGuides().size() > position) {
                    currentGame = dataStore.getHotGuides().get(position);
                }

                for (HotZoneInfo hotZoneInfo : dataStore.getHotGuides()) {
                    if (!StringUtils.isEmpty(hotZoneInfo.zone_image)) {
                        HotGameItemView gameView = new HotGameItemView(context, hotZoneInfo);
                        gameViews.add(gameView);
                        gamesScroll.addView(gameView.getView());
                        gameInfoList.add(hotZoneInfo);
                    }
                }
            }
            //=========判断点击位置，并关联到正余数据
            for (int i = 0; i < gameInfoList.size(); i++) {
                if (currentGame != null && gameInfoList.get(i).id == currentGame.id) {
                    position = i;
                }
            }
            gamesScroll.setToScreen(position);
            // the pager reports only a change of screen: the first card shows without one
            if (position == 0) pageListener.onPageSelected(0);
        }

        backButton.setOnClickListener(new HotGameBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // cancel(true) also interrupts a running load before the activity finishes.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_game);

        context = this;

        appContext = AppContext.getInstance();
        dataStore = appContext.cacheManager;
        // Without extras, the type defaults to 1 and the position to 0.
        listType = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", 0);
        url = getIntent().getStringExtra("url");

        initViews();
    }

}

/*
 * Builds the two-tab home screen: a ScrollLayout pager that holds the tool page and the local
 * games page, under a header of tab titles with a cursor view. Tab taps go to HomeTabClickListener
 * and page changes to HomeTabScrollListener. Both read and write this object's currentPage,
 * tabIds, cursor and width fields. refresh updates the local game count in the second title and
 * forwards the refresh to the chosen pages.
 */
package com.jalnorix.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

import java.util.List;

public class HomeView {
    Context context;
    View rootView;
    ScrollLayout scrollLayout;

    /**
     * The page the cursor currently marks. The scroll listener reads it as the starting point of
     * the slide and then replaces it.
     */
    int currentPage = 0;
    /**
     * Index i is both tab i and pager page i. Its length sets the tab width.
     */
    int[] tabIds = {R.id.home_headtitle1, R.id.home_headtitle2};
    View cursorView = null;
    /**
     * Used by the scroll listener to compute cursor offsets: twice this value plus tabWidth per
     * page.
     */
    int pageWidth;
    int tabWidth;
    private boolean loaded = false;
    Animation cursorAnimation = null;
    HomeToolView toolView;
    MyGamesTabView gameView;
    TextView titleView;

    public HomeView(Context context) {
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_home, null);

        scrollLayout = (ScrollLayout) rootView.findViewById(R.id.home_scrolllayout);
        // pageChangeListener is set by its field initializer, which Java runs before the
        // constructor body, so it is already non-null here.
        scrollLayout.setOnPageChangeListener(pageChangeListener);

        titleView = (TextView) rootView.findViewById(R.id.home_headtitle2);
        toolView = new HomeToolView(context);
        gameView = new MyGamesTabView(context);
        // Pages must be added in the same order as tabIds: the tool page at index 0, the games
        // page at index 1.
        scrollLayout.addView(toolView.getView());
        scrollLayout.addView(gameView.getView());
        setupTabs();
    }

    public void setupTabs() {
        int len = tabIds.length;
        //这句好象不用，因为第一次加载就是第一个页面，不会调用CurrentPageChanged事件
        ((TextView)rootView.findViewById(tabIds[0])).setTextColor(context.getResources().getColor(R.color.tagview_title_selector));
        for (int i = 0; i < tabIds.length; i++) {
            rootView.findViewById(tabIds[i]).setOnClickListener(tabClickListener);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The screen width is split evenly between the tabs, so 1080 pixels and 2 tabs give 540.
        // The cursor below gets that width.
        this.tabWidth = dm.widthPixels / len;

        cursorView = rootView.findViewById(R.id.home_headcursor);
        ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
        lp.width = tabWidth;
        cursorView.setLayoutParams(lp);
    }

    /**
     * 切换SubView页面
     */
    public void switchToPage(int whichpage) {
        scrollLayout.setToScreen(whichpage);
    }

    public View getView() {
        return rootView;
    }

    /**
     * 刷新首页界面数据
     */
    public void refresh(int partid) {
        loaded = true;
        try {
            // Any exception while the games list is read, for example a null list, is swallowed.
            // The title then keeps its old count, and the page refresh below still runs.
            GameRepository dataStore = AppContext.getInstance().cacheManager;
            List<?> localGames = dataStore.getMainGames();
            titleView.setText(String.format("本地游戏(%d)", localGames.size()));
        } catch (Exception e) {
        }

        // 0 refreshes both pages, 1 every section of the tool page, and 2 the games page. Any
        // other value only updates the title.
        switch (partid){
            case 0:
                if(toolView!=null)toolView.refreshSection(0);
                if(gameView!=null)gameView.refresh();
                break;
            case 1:
                if(toolView!=null)toolView.refreshSection(0);
                break;
            case 2:
                if(gameView!=null)gameView.refresh();
                break;
        }
    }
    /**
     * 点击TagView时，切换SubView页面
     */
    private View.OnClickListener tabClickListener = new HomeTabClickListener(this);

    /**
     * SubView页面切换时，更新TagView
     */
    private PageChangeListener pageChangeListener = new HomeTabScrollListener(this);
}

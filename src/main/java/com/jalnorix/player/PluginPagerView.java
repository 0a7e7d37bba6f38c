/*
 * Builds the plugin screen. It inflates the layout, registers the page-change listener, creates
 * the three pages, adds them to the ScrollLayout in tab order, and sets up the header. The tab
 * listener and the page listener share this object's package fields (currentPage, tabIds,
 * tabWidth, cursorView, rootView) and keep the cursor and the tab colors in step with the shown
 * page. refresh redraws one page or all of them from data already held.
 */
package com.jalnorix.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnorix.player.adapter.GameAdapter;
import com.jalnorix.player.adapter.HotPluginListAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

/**
 * Plugin screen with three pages (my plugins, newest plugins, hot plugins) in a ScrollLayout, one
 * header tab each, in tabIds order.
 */
public class PluginPagerView {
    Context context;
    View rootView;
    ScrollLayout scrollLayout;

    /**
     * Index of the shown page; PluginPagerScrollListener reads it as the previous page and then
     * overwrites it.
     */
    int currentPage = 0;
    /**
     * The tab order must match the order in which pages are added to the ScrollLayout, because a
     * tab's index is its screen index.
     */
    int[] tabIds = {R.id.chajian_headtitle1, R.id.chajian_headtitle2, R.id.chajian_headtitle3};
    View cursorView;
    /**
     * Screen width divided evenly among the tabs; set in setupTabs.
     */
    int tabWidth;

    PluginListPage myPluginsPage;
    NewPluginsPage newPluginsPage;
    PluginListPage hotPluginsPage;

    public PluginPagerView(Context context) {
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_plugin, null);

        scrollLayout = (ScrollLayout) rootView.findViewById(R.id.chajian_scrolllayout);
        // pageChangeListener is a field initializer, so it is already set when initViews runs from
        // the constructor.
        scrollLayout.setOnPageChangeListener(pageChangeListener);

        GameRepository dataStore = AppContext.getInstance().cacheManager;
        // A row of my plugins is an installed game and opens its plugins.
        myPluginsPage = new PluginListPage(context, R.layout.activity_home_view_chajian_my,
                dataStore.getToolGames(), new GameAdapter(context, dataStore.getToolGames()),
                new MyPluginsItemClickListener(), "没有匹配到手机游戏对应的插件");
        // NewPluginsPage starts its own first fetch from its constructor.
        newPluginsPage = new NewPluginsPage(context);
        hotPluginsPage = new PluginListPage(context, R.layout.activity_home_view_chajian_hot,
                dataStore.getHotTools(), new HotPluginListAdapter(context, dataStore.getHotTools()),
                new HotPluginItemClickListener(), "暂无推荐插件");

        // The order of addition fixes the screen indices 0, 1 and 2 that tabIds relies on.
        scrollLayout.addView(myPluginsPage.getView());
        scrollLayout.addView(newPluginsPage.getView());
        scrollLayout.addView(hotPluginsPage.getView());

        setupTabs();
    }

    public void setupTabs() {
        ((TextView)rootView.findViewById(tabIds[0])).setTextColor(context.getResources().getColor(R.color.tagview_title_selector));
        for (int i = 0; i < tabIds.length; i++) {
            // tabClickListener is also a field initializer, so it is set before this runs from the
            // constructor.
            rootView.findViewById(tabIds[i]).setOnClickListener(tabClickListener);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer division; for example, 1080 / 3 = 360 pixels, and any remainder stays uncovered
        // at the right edge.
        this.tabWidth = dm.widthPixels / tabIds.length;

        cursorView = rootView.findViewById(R.id.chajian_headcursor);
        ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
        lp.width = tabWidth;
        // The cursor is exactly one tab wide, so the page index times tabWidth puts it under its
        // tab.
        cursorView.setLayoutParams(lp);
    }

    /**
     * Redraws from the data already held, without a fetch.
     * @param partid 0-全部,1-我的插件,2-最新插件,3-推荐插件
     */
    public void refresh(int partid) {
        // An unknown partid falls through the switch and redraws nothing.
        switch (partid){
            case 0:
                if(myPluginsPage!=null) myPluginsPage.refresh();
                // The newest-plugin page redraws through onDataChanged, which also updates its
                // empty state.
                if(newPluginsPage!=null) newPluginsPage.onDataChanged();
                if(hotPluginsPage!=null) hotPluginsPage.refresh();
                break;
            case 1:
                if(myPluginsPage!=null) myPluginsPage.refresh();
                break;
            case 2:
                if(newPluginsPage!=null) newPluginsPage.onDataChanged();
                break;
            case 3:
                if(hotPluginsPage!=null) hotPluginsPage.refresh();
                break;
        }
    }

    public View getView() {
        return rootView;
    }

    private View.OnClickListener tabClickListener = new PluginPagerTabClickListener(this);

    private PageChangeListener pageChangeListener = new PluginPagerScrollListener(this);

}

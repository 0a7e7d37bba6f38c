/*
 * Builds the home tool page. It inflates the layout, fills four non-paging lists with adapters
 * over lists from AppContext's GameRepository, starts an auto-advancing banner and styles a launch
 * button from the stored game. After data changes, callers use refreshSection, which notifies the
 * chosen adapters and restyles the button every time. Separate listener classes handle taps and
 * read back this object's package-private fields, mainly dataStore and context.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.player.adapter.HotActivityAdapter;
import com.jalnorix.player.adapter.HotArchiveAdapter;
import com.jalnorix.player.adapter.HotCracksAdapter;
import com.jalnorix.player.adapter.HotGameAdapter;
import com.jalnorix.player.adapter.HotPluginAdapter;
import com.jalnorix.player.cache.GameRepository;
import com.jalnorix.player.json.AppInfo;
import com.jalnorix.player.json.BannerInfo;
import com.jalnorix.player.widget.BannerAdapter;
import com.jalnorix.player.widget.MyListView;
import com.jalnorix.player.widget.MyScrollView;
import com.jalnorix.player.widget.ViewFlow;
import com.jalnorix.player.widget.ViewFlowCircleIndicator;

import java.util.List;

public class HomeToolView {
    /**
     * Package-private so the click listeners can open pages and start activities with it.
     */
    Context context;
    private View rootView;
    boolean loaded = false;
    /**
     * The AppContext cacheManager, the source of every list, banner and game shown on this page.
     */
    GameRepository dataStore;
    MyScrollView scrollView;

    FrameLayout bannerContainer;
    ViewFlow bannerFlow;
    ViewFlowCircleIndicator bannerIndicator;
    TextView bannerTitle;
    BannerAdapter bannerAdapter;

    LinearLayout communityTab;
    LinearLayout singleLaunchTab;

    MyListView newsListView;
    HotActivityAdapter newsAdapter;

    MyListView toolListView;
    HotPluginAdapter toolAdapter;

    MyListView archiveListView;
    HotArchiveAdapter archiveAdapter;

    MyListView crackListView;
    HotCracksAdapter crackAdapter;

    List<AppInfo> updatableApps;
    List<AppInfo> allApps;
    /**
     * Read once from getSliders in the constructor. refreshBanner reuses this reference and does
     * not call getSliders again.
     */
    List<BannerInfo> banners;

    Button launchButton;

    AppContext appContext;
    /**
     * Nothing in this class creates it, so refreshSection notifies it only when some other code
     * has set it.
     */
    HotGameAdapter gameAdapter;

    /**
     * The lists and banner are built before any refresh. Their adapters receive the repository
     * lists as they stand at this point.
     */
    public HomeToolView(Context context) {
        this.context = context;
        appContext = AppContext.getInstance();
        dataStore = appContext.cacheManager;
        updatableApps = appContext.updatableApps;
        allApps = appContext.allApps;
        banners = dataStore.getSliders();

        // Must run before initBanner, because it inflates rootView, where initBanner looks up its
        // views.
        initListViews();
        initBanner();
    }

    /**
     * The four lists differ only in view id, adapter source and click listener. Each turns off
     * pull-to-refresh, load-more and its scrollbar.
     */
    private void initListViews() {
        rootView = View.inflate(context, R.layout.activity_home_view_hometool, null);
        scrollView = (MyScrollView) rootView.findViewById(R.id.homepage_scrollview);

        communityTab = (LinearLayout) rootView.findViewById(R.id.homepage_tabview_shequ);
        singleLaunchTab = (LinearLayout) rootView.findViewById(R.id.homepage_launch_single);

        launchButton = (Button) rootView.findViewById(R.id.launch_single);
        launchButton.setOnClickListener(new LaunchGameClickListener(this));
        // These rows are made visible only when templateEdition. Otherwise they keep their
        // layout visibility.
        if(SettingsStore.templateEdition){
            communityTab.setVisibility(View.VISIBLE);
            singleLaunchTab.setVisibility(View.VISIBLE);
        }

        // Adapters are created before their list views are found and are only notified later,
        // never replaced.
        newsAdapter = new HotActivityAdapter(context, dataStore.getHotActivities());
        newsListView = (MyListView)rootView.findViewById(R.id.homepage_listview1);
        newsListView.setRefreshEnabled(false);
        newsListView.setLoadMoreEnabled(false);
        newsListView.setHaveScrollbar(false);
        newsListView.setAdapter(newsAdapter);
        newsListView.setOnItemClickListener(new HomeNewsItemClickListener(this));

        toolAdapter = new HotPluginAdapter(context, dataStore.getNewTools());
        toolListView = (MyListView)rootView.findViewById(R.id.homepage_listview2);
        toolListView.setRefreshEnabled(false);
        toolListView.setLoadMoreEnabled(false);
        toolListView.setHaveScrollbar(false);
        toolListView.setAdapter(toolAdapter);
        toolListView.setOnItemClickListener(new HomeToolItemClickListener(this));

        archiveAdapter = new HotArchiveAdapter(context, dataStore.getNewArchives());
        archiveListView = (MyListView)rootView.findViewById(R.id.homepage_listview3);
        archiveListView.setRefreshEnabled(false);
        archiveListView.setLoadMoreEnabled(false);
        archiveListView.setHaveScrollbar(false);
        archiveListView.setAdapter(archiveAdapter);
        archiveListView.setOnItemClickListener(new HomeArchiveItemClickListener(this));

        crackAdapter = new HotCracksAdapter(context, dataStore.getNewCracks());
        crackListView = (MyListView)rootView.findViewById(R.id.homepage_listview4);
        crackListView.setRefreshEnabled(false);
        crackListView.setLoadMoreEnabled(false);
        crackListView.setHaveScrollbar(false);
        crackListView.setAdapter(crackAdapter);
        crackListView.setOnItemClickListener(new HomeCrackItemClickListener(this));

        // tabButtonListener is set by its declaration further down. Java runs field initializers
        // before the constructor body, so it is not null here.
        rootView.findViewById(R.id.home_tabbutton_gift).setOnClickListener(tabButtonListener);
        rootView.findViewById(R.id.home_tabbutton_time).setOnClickListener(tabButtonListener);
        rootView.findViewById(R.id.home_tabbutton_bbs).setOnClickListener(tabButtonListener);
        // Gives the launch button its first style. refreshSection applies it again after each data
        // change.
        updateLaunchButton();
    }


    /**
     * Uses views inside rootView, so initListViews must already have run.
     */
    private void initBanner() {
        bannerContainer = (FrameLayout) rootView.findViewById(R.id.bannerview);
        bannerFlow = (ViewFlow) rootView.findViewById(R.id.bannerview_viewflow);
        bannerIndicator = (ViewFlowCircleIndicator) rootView.findViewById(R.id.bannerview_viewflowindic);
        bannerTitle = (TextView) rootView.findViewById(R.id.bannerview_viewflowtitle);

        bannerAdapter = new BannerAdapter(context, banners, bannerTitle);
        bannerFlow.setAdapter(bannerAdapter);
        // banners must not be null, or size() throws. The side buffer equals the banner count, so
        // three banners give a buffer of 3.
        bannerFlow.setSideBuffer(banners.size());
        bannerFlow.setFlowIndicator(bannerIndicator);
        bannerFlow.setSelection(0);
        // The banner advances on its own every 5000 ms once the timer starts.
        bannerFlow.setTimeSpan(5000);
        bannerFlow.startAutoFlowTimer();
    }

    /**
     * Sends the current banner list to the adapter, resizes the side buffer and jumps back to the
     * first banner before the indicator redraws.
     */
    private void refreshBanner() {
        bannerAdapter.setBanners(banners);
        bannerFlow.setSideBuffer(banners.size());
        bannerFlow.setSelection(0);
        bannerIndicator.refresh();

        // getTop and getBottom are positions inside the parent and stay 0 until the banner has
        // been laid out. The scroll view receives the vertical band the banner covers.
        scrollView.setBannerRange(bannerContainer.getTop(), bannerContainer.getBottom());
     }

    private void updateLaunchButton(){
        // While AppContext.initialized is true, shows a searching state. Afterwards it shows
        // launch or no-game depending on the stored game. With templateEdition off, the button
        // is left unchanged.
        if (AppContext.initialized && SettingsStore.templateEdition) {
            launchButton.setText("正在查找···");
            launchButton.setTextColor(context.getResources().getColor(R.color.homeview_launch_title2));
            launchButton.setBackgroundResource(R.drawable.shape_home_launch_border2);
        } else if(SettingsStore.templateEdition){
            // A game counts here only when the games JSON, its game and an id above 0 are all
            // present. An id of 0 gives the no-game style.
            if (dataStore.getGamesJson() != null && dataStore.getGamesJson().game!=null && dataStore.getGamesJson().game.id > 0) {
                launchButton.setText("启动游戏");
                launchButton.setTextColor(context.getResources().getColor(R.color.homeview_launch_title));
                launchButton.setBackgroundResource(R.drawable.selector_home_launch_button);
            } else {
                launchButton.setText("没有安装游戏");
                launchButton.setTextColor(context.getResources().getColor(R.color.homeview_launch_title2));
                launchButton.setBackgroundResource(R.drawable.selector_home_launch_button2);
            }
        }
    }

    /**
     * HomeTabButtonClickListener chooses a page from the clicked button's id, so a single instance
     * serves all three buttons.
     */
    private View.OnClickListener tabButtonListener = new HomeTabButtonClickListener(this);



    public View getView() {
        return rootView;
    }

    /**
     * 刷新HomeTool界面数据
     */
    public void refreshSection(int partid) {
        // Set on every call, whatever the partid.
        loaded = true;
        // 0 refreshes the banner and every adapter, 1 only the banner, and 2 to 6 one adapter
        // each, in the order game, news, tools, archives, cracks. Any other value notifies
        // nothing.
        switch (partid){
            case 0:
                refreshBanner();
                if(gameAdapter!=null)gameAdapter.notifyDataSetChanged();

                if(newsAdapter!=null)newsAdapter.notifyDataSetChanged();
                if(toolAdapter!=null)toolAdapter.notifyDataSetChanged();
                if(archiveAdapter!=null)archiveAdapter.notifyDataSetChanged();
                if(crackAdapter!=null)crackAdapter.notifyDataSetChanged();
                break;
            case 1:
                refreshBanner();
                break;
            case 2:
                if(gameAdapter!=null)gameAdapter.notifyDataSetChanged();
                break;
            case 3:
                if(newsAdapter!=null)newsAdapter.notifyDataSetChanged();
                break;
            case 4:
                if(toolAdapter!=null)toolAdapter.notifyDataSetChanged();
                break;
            case 5:
                if(archiveAdapter!=null)archiveAdapter.notifyDataSetChanged();
                break;
            case 6:
                if(crackAdapter!=null)crackAdapter.notifyDataSetChanged();
                break;
        }

        // Runs for every partid, including unknown ones, so the button follows the stored game and
        // AppContext.initialized.
        updateLaunchButton();
    }

}

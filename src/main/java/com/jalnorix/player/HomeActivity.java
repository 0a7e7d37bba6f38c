/*
 * Main screen of the app: a header bar sits over a ScrollLayout that holds six content pages, with
 * a left and a right sliding menu around it. onCreate sets the layout, registers a local receiver
 * for two refresh actions, builds the views and pages in initViews, then starts background work;
 * onDestroy unregisters the receiver. Menu items reach switchPage, which closes the sliding menu
 * and moves the ScrollLayout to the page for that item. Back presses go through three stages:
 * close an open menu, show the exit ad, then leave. onResume reloads the user and refreshes the
 * avatar and the right panel.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jalnorix.player.cache.AccountStore;
import com.jalnorix.player.download.DownloadManager;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.widget.CircleImageView;
import com.jalnorix.player.widget.ScrollLayout;

public class HomeActivity extends BaseArticleActivity {
    ImageView headMenuIcon;
    ImageView headSearchIcon;
    TextView headTitle;
    LinearLayout headUserLayout;
    CircleImageView headAvatar;

    SlidingMenu slidingMenu;
    RightSlidingMenu secondaryMenuPanel;
    LeftMenuView leftmenuPanel;
    ExitAdPanel popupPanel;
    ScrollLayout scrollLayout;

    HomeRefreshReceiver refreshReceiver;

    HomeView homeGamePage;
    GonglueView gongluePage;
    CundangPagerView cundangPage;
    PluginPagerView chajianPage;
    PlayButtonPanel anjianPage;
    PluginView pojiePage;

    Context context;
    AccountStore userData;

    /**
     * Built once in onCreate and used by onResume for the header avatar; caching in memory and on
     * disc means a repeated resume need not fetch the image again.
     */
    DisplayImageOptions imageOptions;

    /**
     * The three header listeners are created with the activity itself and are attached to views in
     * initViews.
     */
    private View.OnClickListener headMenuClickListener = new HomeMenuClickListener(this);

    private View.OnClickListener headUserClickListener = new HomeUserClickListener(this);

    private View.OnClickListener headSearchClickListener = new HomeSearchClickListener(this);

    private void initViews() {
        // Created first; showAdPanel and onBackPressed check it against null before using it.
        popupPanel = new ExitAdPanel(this);

        // 头部
        headMenuIcon = (ImageView) findViewById(R.id.home_headmenu);
        headTitle = (TextView) findViewById(R.id.home_headtitle);
        headSearchIcon = (ImageView) findViewById(R.id.home_headsearch);
        headUserLayout = (LinearLayout) findViewById(R.id.home_headuser);
        headAvatar = (CircleImageView) findViewById(R.id.home_headuser_avatar);
        scrollLayout = (ScrollLayout) findViewById(R.id.home_scrolllayout);

        // Listeners are attached only after the lookups above, which find views because onCreate
        // calls setContentView before initViews.
        headMenuIcon.setOnClickListener(headMenuClickListener);
        headSearchIcon.setOnClickListener(headSearchClickListener);
        headUserLayout.setOnClickListener(headUserClickListener);

        // The pages are built with context, which onCreate sets to this before it calls initViews.
        homeGamePage = new HomeView(context);
        gongluePage = new GonglueView(context);
        cundangPage = new CundangPagerView(context);
        chajianPage = new PluginPagerView(context);
        anjianPage = new PlayButtonPanel(context);
        pojiePage = new PluginView(context);

        scrollLayout.setIsScroll(false);
        // The order of addView fixes the screen indexes: home 0, gonglue 1, cundang 2, chajian 3,
        // anjian 4, pojie 5. switchPage relies on these numbers, so a reorder here needs the same
        // change there. The cundang page adds its root view rather than getView.
        scrollLayout.addView(homeGamePage.getView());
        scrollLayout.addView(gongluePage.getView());
        scrollLayout.addView(cundangPage.getRootView());
        scrollLayout.addView(chajianPage.getView());
        scrollLayout.addView(anjianPage.getView());
        scrollLayout.addView(pojiePage.getView());

        leftmenuPanel = new LeftMenuView(this);
        secondaryMenuPanel = new RightSlidingMenu(this);

        // attachToActivity runs after setContentView so it can wrap the content already set. The
        // left panel becomes the menu and the right panel the secondary menu, with shadow and
        // offset taken from dimension resources.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(2);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 1);
        slidingMenu.setMenu(leftmenuPanel.getView());
        slidingMenu.setSecondaryMenu(secondaryMenuPanel.getView());

        // Kept in a static field of AppContext so other code can reach it; it is looked up last,
        // after both menu panels are attached.
        AppContext.rightImageView = (ImageView) findViewById(R.id.sml_item_liaotian_msg_top);
    }

    /**
     * Highlights the home item in the left menu and moves the home page's own view to its page 1;
     * each step is skipped if its view is not built yet.
     */
    public void selectHomeItem() {
        if (leftmenuPanel != null) {
            leftmenuPanel.selectItem(R.id.sml_item_home);
        }
        if (homeGamePage != null) {
            homeGamePage.switchToPage(1);
        }
    }

    /**
     * The menu is closed first, whatever the id. The page and title change only when isAnim is
     * true; with false, the call just shows the content. For example,
     * switchPage(R.id.sml_item_cundang, true) sets title homepage_title_03 and moves to screen 2.
     */
    public void switchPage(int menuId, boolean isAnim) {
        if (slidingMenu != null) {
            slidingMenu.showContent(true);
        }

        if (isAnim) {
            if (menuId == R.id.sml_item_home) {
                // The home title depends on the templateEdition setting, read on every switch.
                if (SettingsStore.templateEdition) {
                    headTitle.setText(R.string.app_name);
                } else {
                    headTitle.setText(R.string.homepage_title);
                }
                scrollLayout.setToScreen(0);
            } else if (menuId == R.id.sml_item_gonglue) {
                headTitle.setText(R.string.homepage_title_02);
                scrollLayout.setToScreen(1);
            } else if (menuId == R.id.sml_item_cundang) {
                headTitle.setText(R.string.homepage_title_03);
                scrollLayout.setToScreen(2);
            } else if (menuId == R.id.sml_item_chajian) {
                headTitle.setText(R.string.homepage_title_04);
                scrollLayout.setToScreen(3);
            } else if (menuId == R.id.sml_item_anjian) {
                headTitle.setText(R.string.homepage_title_06);
                scrollLayout.setToScreen(4);
            } else if (menuId == R.id.sml_item_pojie) {
                headTitle.setText(R.string.homepage_title_07);
                scrollLayout.setToScreen(5);
            } else if (menuId == R.id.sml_item_data) {
                // The next four ids show a "feature coming soon" toast and keep the current page
                // and title; an id not listed here changes nothing beyond closing the menu.
                showToast("即将开放该功能");
            } else if (menuId == R.id.sml_item_liaotian) {
                showToast("即将开放该功能");
            } else if (menuId == R.id.sml_item_meinv) {
                showToast("即将开放该功能");
            } else if (menuId == R.id.sml_item_fujin) {
                showToast("即将开放该功能");
            }
        }
    }

    public void setMenuEnabled(boolean isEnabled) {
        if (slidingMenu != null) {
            slidingMenu.setSlidingEnabled(isEnabled);
        }
    }

    /**
     * Does nothing while the ad is already visible; otherwise the sliding menu is closed without
     * animation before the ad shows.
     */
    public void showAdPanel() {
        if (popupPanel != null) {
            if (!popupPanel.isAdVisible()) {
                slidingMenu.toggle(false);
                popupPanel.showAd();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Trace: with a menu open, the first back only closes it. The next back shows the exit ad.
        // A back while the ad is visible resets DownloadManager and finishes the activity. If
        // popupPanel is null, back resets and finishes at once.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else if (popupPanel != null) {
            if (!popupPanel.isAdVisible()) {
                popupPanel.showAd();
            } else {
                DownloadManager.reset();
                super.onBackPressed();
            }
        } else {
            DownloadManager.reset();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        context = this;
        userData = AppContext.getInstance().settingsStore;

        // Images loaded with these options are cached in memory and on disc and respect EXIF
        // orientation.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();

        // Downloads are reloaded before the pages are built in initViews.
        AppContext.reloadDownloads();

        // 刷新信息的广播
        refreshReceiver = new HomeRefreshReceiver(this);
        AppContext.getInstance().registerLocalReceiverActions(refreshReceiver,
                new String[]{"com.liux.app.action.HomeGameListView_Refresh", "com.liux.app.action.UserInfoView_Refresh"});

        // The channel list load below runs after the views exist, and only while AppContext is
        // still initializing (the pages show their loading state until it ends).
        initViews();

        if (AppContext.initialized) {
            AppContext.getInstance().loadChannelList();
        }

        initBackgroundTasks();
    }

    /**
     * Started once from onCreate, after the views and the first load: the update check, the
     * floating-window prompt, and a link of a tapped push notification.
     */
    private void initBackgroundTasks() {
        checkUpdate();
        scheduleFloatView();
        handlePendingUrlIfAny();
    }

    /**
     * Re-reads the user from the settings store, so a login or logout done elsewhere counts.
     */
    private void refreshUserData() {
        userData = AppContext.getInstance().settingsStore;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The single item makes the options menu non-empty, so the menu key reaches onMenuOpened.
        // That method toggles the sliding menu and returns false, so this item is never shown.
        menu.add("useless");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().unregisterLocalReceiver(refreshReceiver);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (slidingMenu != null) {
            slidingMenu.toggle();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The avatar follows the right panel's login state: when logged in, it loads
        // userInfo.Profile.Avatar from the settings store; otherwise it is cleared to transparent.
        // HomeUserInfoThread starts again on every resume.
        refreshUserData();

        if (secondaryMenuPanel != null) {
            if (secondaryMenuPanel.isLoggedIn()) {
                UserInfo userInfo = AppContext.getInstance().settingsStore.userInfo;
                ImageLoader.getInstance().displayImage(userInfo.Profile.Avatar, headAvatar, imageOptions);
            } else {
                headAvatar.setImageResource(R.color.transparent);
            }
            secondaryMenuPanel.refreshData();
        }

        new HomeUserInfoThread(this).start();
    }
}

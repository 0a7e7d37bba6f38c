/*
 * Save-restore screen with three tabs, for local, internet and collected archives, held as pages
 * in a ScrollLayout under a row of tab titles with a cursor view. currentTab decides which page
 * receives the header's batch-select and delete actions, dispatched by confirmDelete,
 * applyEditMode and clearSelection. onCreate registers a local refresh receiver and builds the
 * views; onDestroy unregisters the receiver. onResume resets the right button text and reloads the
 * internet and collected pages.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

/**
 * 存档恢复
 */
public class HomeViewCundangHuifu extends BaseArticleActivity {
    private LinearLayout deleteLayout;
    LinearLayout batchLayout;

    int pageWidth;
    int cursorWidth;
    int pageIndex = 0;
    Animation cursorAnimation = null;
    View cursorView = null;

    ScrollLayout scrollLayout;
    LocalArchiveView localPage;
    InternetArchiveView internetPage;
    CundangCollectView collectPage;
    Context context;

    Button rightButton;
    /**
     * Tab index: 0 local, 1 internet, 2 collect, the same order as addView in initViews. Any other
     * value makes the three dispatch methods do nothing.
     */
    int currentTab;

    /**
     * Listed in page order; the array length is also the tab count used for the cursor width.
     */
    int[] tabTitleIds = new int[]{
            R.id.cundang_headtitle1,
            R.id.cundang_headtitle2,
            R.id.cundang_headtitle3
    };

    private View.OnClickListener batchClickListener = new HuifuSelectToggleListener(this);
    private View.OnClickListener deleteClickListener = new HuifuActionListener(this);
    private View.OnClickListener tabClickListener = new HuifuTabClickListener(this);
    private PageChangeListener pageChangeListener = new HuifuPageChangeListener(this);

    HuifuRefreshReceiver refreshReceiver;

    /**
     * Starts deletion on the current tab: a confirm on tabs 0 and 1, a delete
     * dialog on tab 2.
     */
    final void confirmDelete() {
        switch (currentTab) {
            case 0:
                localPage.confirmDelete();
                break;
            case 1:
                internetPage.confirmDelete();
                break;
            case 2:
                collectPage.showDeleteDialog();
                break;
        }
    }

    /**
     * Checks or unchecks every item on the current tab; the collect page uses setAllSelected
     * instead of setAllChecked.
     */
    void applyEditMode(boolean isBatch) {
        switch (currentTab) {
            case 0:
                localPage.setAllChecked(isBatch);
                break;
            case 1:
                internetPage.setAllChecked(isBatch);
                break;
            case 2:
                collectPage.setAllSelected(isBatch);
                break;
        }// switch
    }

    /**
     * Each page first clears its selection and then unchecks all items; the collect page uses
     * clearCollect and setAllSelected.
     */
    final void clearSelection() {
        switch (currentTab) {
            case 0:
                localPage.clearSelection();
                localPage.setAllChecked(false);
                break;
            case 1:
                internetPage.clearSelection();
                internetPage.setAllChecked(false);
                break;
            case 2:
                collectPage.clearCollect();
                collectPage.setAllSelected(false);
                break;
        }// switch
    }

    private void initViews() {
        scrollLayout = (ScrollLayout) findViewById(R.id.cundang_scrolllayout);
        scrollLayout.setOnPageChangeListener(pageChangeListener);
        rightButton = (Button) findViewById(R.id.headview_right);

        batchLayout = (LinearLayout) findViewById(R.id.cundang_ll_piliang);
        deleteLayout = (LinearLayout) findViewById(R.id.cundang_ll_delete);
        rightButton.setOnClickListener(batchClickListener);
        deleteLayout.setOnClickListener(deleteClickListener);

        // The pages need context, which onCreate sets before initViews. They are added as local,
        // internet, collect to match currentTab values 0 to 2.
        localPage = new LocalArchiveView(context);
        internetPage = new InternetArchiveView(context);
        collectPage = new CundangCollectView(context);
        scrollLayout.addView(localPage.getView());
        scrollLayout.addView(internetPage.getView());
        scrollLayout.addView(collectPage.getRootView());
        initTabs();
    }

    /*********************************************************************************************
     *头标主题
     */
    public void initTabs() {
        // The first title gets the selected colour, since tab 0 is shown first. The cursor is as
        // wide as one tab: screen width divided by the tab count, for example 1080 / 3 = 360
        // pixels, while integer division drops any remainder (1000 / 3 = 333).
        int tabCount = tabTitleIds.length;

        ((TextView) findViewById(tabTitleIds[0])).setTextColor(context.getResources().getColor(R.color.tagview_title_selector));
        for (int i = 0; i < tabTitleIds.length; i++) {
            findViewById(tabTitleIds[i]).setOnClickListener(tabClickListener);
        }

        {
            cursorWidth = context.getResources().getDisplayMetrics().widthPixels / tabCount;
            cursorView = findViewById(R.id.cundang_headcursor);
            ViewGroup.LayoutParams layout = cursorView.getLayoutParams();
            layout.width = cursorWidth;
            cursorView.setLayoutParams(layout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_view_cundang_huifu);

        context = this;

        findViewById(R.id.headview_back).setOnClickListener(new HuifuCloseListener(this));

       /* 信息更新监听 */
        refreshReceiver = new HuifuRefreshReceiver(this);
        // Listens for the archive list refresh action until onDestroy unregisters it.
        AppContext.getInstance().registerLocalReceiver(refreshReceiver, "com.liux.app.action.MyCundangListView_Refresh");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().unregisterLocalReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the right button returns to the multi-select label, the internet
        // page reloads its data and the collect page redraws; the local page is not reloaded here.
        rightButton.setText(getString(R.string.cundang_duoxuan));
        internetPage.loadData();
        collectPage.refreshView();
    }// onResume()
}

/*
 * Download settings screen with two swipeable pages, downloading and finished, and a tab header
 * over them. onCreate sets context, then builds both tab views, adds them to the ScrollLayout and
 * wires the header tabs and the page-change listener. setupTabs colors the first tab and sizes the
 * header cursor to one tab's width.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

/**
 * 下载设置界面
 */
public class SettingDownloadActivity extends BaseArticleActivity {

	Context context;

	ScrollLayout scrollLayout;
	DownloadTabView downloadingTab;
	DownloadedTabView finishedTab;

	/**
	 * Index into tabIds of the current tab; it starts at the downloading tab.
	 */
	int selectedTab = 0;

	int cursorMargin; // space left and right of the cursor in its tab: 0, the cursor fills the tab
	int tabWidth;

	View cursorView = null;
	Animation cursorAnimation = null;

	int[] tabIds = { R.id.games_headtitle2, // 下载中
			R.id.games_headtitle3 // 已完成
	};

	// 点击事件
	private View.OnClickListener tabClickListener = new SettingDownloadTabClickListener(this);
	private PageChangeListener pageChangeListener = new SettingDownloadTabChangeListener(this);

	private void initViews() {
		findViewById(R.id.download_back).setOnClickListener(new SettingDownloadFinishListener(this));

		scrollLayout = (ScrollLayout) findViewById(R.id.games_scrolllayout);
		scrollLayout.setOnPageChangeListener(pageChangeListener);

		// Each tab view gets the header TextView of its own tab.
		downloadingTab = new DownloadTabView(context, (TextView) findViewById(R.id.games_headtitle2));
		finishedTab = new DownloadedTabView(context, (TextView) findViewById(R.id.games_headtitle3));

		// Pages are added in tabIds order, so page 0 is downloading and page 1 is finished.
		scrollLayout.addView(downloadingTab.getView());
		scrollLayout.addView(finishedTab.getView());
		
		// 初始化标签
		setupTabs();
	}

	public void setupTabs() {
		int count = tabIds.length;

		// 设置第一个标签的文字颜色
		((TextView) findViewById(tabIds[0])).setTextColor(context.getResources().getColor(
				R.color.tagview_title_selector));

		// 标签点击
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setOnClickListener(tabClickListener);
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The cursor gets an equal share of the screen width; for example, 1080 px over 2 tabs
		// gives 540 px.
		tabWidth = dm.widthPixels / count;
		cursorView = findViewById(R.id.games_headcursor);
		ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
		lp.width = tabWidth;
		cursorView.setLayoutParams(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_download);
		// context must be set before initViews, which uses it for the tab views and resources.
		context = this;

		initViews();
	}
}

/*
 * Builds the archive screen: three pages (backup, restore, recommended) in a ScrollLayout under
 * three tab titles and a sliding cursor. Tab clicks snap the layout to a screen, and page changes
 * go to CundangPageChangeListener, which animates the cursor using currentIndex, gap and tabWidth
 * from this class. switchPage asks the pages to reload their data.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

public class CundangPagerView {
	Context context;
	View rootView;//本页的根View
	MyArchiveView beifenView;//备份页
	NewArchiveView huifuView;//恢复页
	CundangHotView hotView;//推荐页
	ScrollLayout scrollLayout;
	/**
	 * This is the page the cursor currently sits under. CundangPageChangeListener reads it as the
	 * previous page and then overwrites it.
	 */
	int currentIndex = 0;
	View cursor = null;
	Animation animation = null;
	/**
	 * The order of tabIds matches the order in which pages are added to scrollLayout, so index i
	 * is both tab i and screen i.
	 */
	int[] tabIds = new int[] {R.id.cundang_headtitle1,R.id.cundang_headtitle2,R.id.cundang_headtitle3};
	int gap;// 两个游标的间隔
	int tabWidth;
	boolean userSwitched = false;//是否调用过switchPage
	
	public CundangPagerView(Context context) {
		this.context = context;
		initView();
	}
	
	private void initView(){
		//根布局
		rootView = View.inflate(context, R.layout.activity_home_view_cundang, null);
		scrollLayout = (ScrollLayout)rootView.findViewById(R.id.cundang_scrolllayout);
		// pageListener, entryClickListener and tabClickListener are field initializers further
		// down. Java runs them before the constructor body, so they are already set when initView
		// uses them.
		scrollLayout.setOnPageChangeListener(pageListener);
		//初始化View
		beifenView = new MyArchiveView(context);
		huifuView = new NewArchiveView(context);
		hotView = new CundangHotView(context);
		//填充页面
		scrollLayout.addView(beifenView.getView());
		// The pages are added as backup, restore and recommended, which gives screens 0, 1 and 2.
		scrollLayout.addView(huifuView.getView());
		scrollLayout.addView(hotView.getRootView());
		//头部按钮
		rootView.findViewById(R.id.cundang_ll_beifeng).setOnClickListener(entryClickListener);
		rootView.findViewById(R.id.cundang_ll_huifu).setOnClickListener(entryClickListener);
		//标签页标题对齐
		resetTabs();
	}

	public void resetTabs(){
		// Tab 0 is highlighted because currentIndex starts at 0. Every title gets the same click
		// listener, which finds the tab's index by matching view ids.
		int tabCount = tabIds.length;
		((TextView)rootView.findViewById(tabIds[0])).setTextColor(context.getResources().getColor(R.color.tagview_title_selector));
		for(int i=0;i<tabIds.length;i++){
			rootView.findViewById(tabIds[i]).setOnClickListener(tabClickListener);
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// This is integer division: a 1080-pixel screen gives 360 per tab, and so does a
		// 1081-pixel screen, with the leftover pixel unused.
		tabWidth = screenWidth / tabCount;
		
		cursor = (View)rootView.findViewById(R.id.cundang_headcursor);
        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        // The cursor is made one tab wide so the page listener can slide it by whole tab steps.
        params.width = tabWidth;
        cursor.setLayoutParams(params);
	}
	
	/**
	 * userSwitched records that a reload was asked for. Index 0 reloads all three pages, and 1, 2
	 * and 3 reload only the backup, restore or recommended page, so these numbers are one above
	 * the screen indexes. Any other value only sets the flag.
	 */
	public void switchPage(int index){
		userSwitched = true;
		switch (index) {
		case 0:
			//刷新3个列表
			if(beifenView!=null)beifenView.refresh();
			if(huifuView!=null)huifuView.reload();
			if(hotView!=null)hotView.refresh();
			break;
		case 1:
			//刷新备份列表
			if(beifenView!=null)beifenView.refresh();
			break;
		case 2:
			//刷新恢复列表
			if(huifuView!=null)huifuView.reload();
			break;
		case 3:
			//刷新推荐列表
			if(hotView!=null)hotView.refresh();
			break;
		}
	}

	public View getRootView() {
		return rootView;
	}

	//进入按钮单击事件
	private View.OnClickListener entryClickListener = new CundangEntryClickListener(this);
	//标签标题点击事件
	private View.OnClickListener tabClickListener = new CundangTabClickListener(this);
	//页面切换监听
	private PageChangeListener pageListener =  new CundangPageChangeListener(this);

}

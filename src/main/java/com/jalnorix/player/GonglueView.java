/*
 * Assembles the guide screen from three pages (my, hot, zone) inside a ScrollLayout, under a row
 * of three tab titles and a sliding cursor. Construction inflates the layout, registers the
 * page-change listener and adds the pages in tab order. It then highlights the first title, wires
 * the tab clicks and sizes the cursor. Both listeners read and write this object's package-private
 * fields, so the page order must match the order of tabIds.
 */
package com.jalnorix.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalnorix.player.widget.PageChangeListener;
import com.jalnorix.player.widget.ScrollLayout;

public class GonglueView
{

	View rootView;
	ScrollLayout scrollLayout;
	GonglueMyView myTab;
	GonglueHotView hotTab;
	GonglueZoneView zoneTab;
	/**
	 * Index of the page the cursor currently sits under; GonglueScrollListener reads it as the
	 * animation start and then overwrites it.
	 */
	int currentTab = 0;

	View cursorView = null;
	Animation cursorAnimation = null;
	int[] tabIds = { R.id.gonglue_headtitle1, R.id.gonglue_headtitle2,
			R.id.gonglue_headtitle3 };
	boolean userSelected = false;
	Context context;
	private View.OnClickListener tabClickListener = new GonglueTabClickListener(
			this);

	int tabWidth;
	/**
	 * Added twice per step to tabWidth when GonglueScrollListener computes cursor offsets.
	 */
	int pageSpacing;

	private PageChangeListener pageListener = new GonglueScrollListener(
			this);

	public GonglueView(Context c)
	{
		this.context = c;
		initViews();
	}

	private void initViews()
	{
		rootView = View
				.inflate(context, R.layout.activity_home_view_gonglue, null);

		scrollLayout = ((ScrollLayout) rootView
				.findViewById(R.id.gonglue_scrolllayout));

		scrollLayout.setOnPageChangeListener(pageListener);

		myTab = new GonglueMyView(context);
		hotTab = new GonglueHotView(context);
		zoneTab = new GonglueZoneView(context);

		scrollLayout.addView(myTab.getView());
		scrollLayout.addView(hotTab.getView());
		scrollLayout.addView(zoneTab.getView());

		updateTabColors();
	}

	public void updateTabColors()
	{
		int fixedTabCount = tabIds.length;
		((TextView) rootView.findViewById(tabIds[0])).setTextColor(context
				.getResources().getColor(R.color.tagview_title_selector));

		for (int i = 0; i < tabIds.length; i++)
		{
			rootView.findViewById(tabIds[i]).setOnClickListener(
					tabClickListener);
		}

		// Screen width is split evenly among the tabs; on a 1080-pixel screen each tab and the
		// cursor are 360 pixels wide.
		tabWidth = context.getResources()
				.getDisplayMetrics().widthPixels
				/ fixedTabCount;

		cursorView = rootView
				.findViewById(R.id.gonglue_headcursor);
		ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
		lp.width = tabWidth;
		cursorView.setLayoutParams(lp);
	}

	/**
	 * Index 0 refreshes all three pages, and 1 to 3 refresh my, hot and zone in turn, so these
	 * indices run one above the page indices. Any other value only sets userSelected.
	 */
	public void switchToTab(int tabIndex)
	{
		userSelected = true;

		switch (tabIndex)
		{
		case 0: /* 全部数据 */
			if (myTab != null)
				myTab.refresh();
			if (hotTab != null)
				hotTab.refresh();
			if (zoneTab != null)
				zoneTab.refresh();
			break;
		case 1:
			if (myTab != null)
				myTab.refresh();
			break;
		case 2:
			if (hotTab != null)
				hotTab.refresh();
			break;
		case 3:
			if (zoneTab != null)
				zoneTab.refresh();
			break;
		}
	}

	public View getView()
	{
		return rootView;
	}
}

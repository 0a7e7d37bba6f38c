/*
 * Lists all apps from AppContext for the floating window settings, using AppListAdapter with a
 * per-row layout and a back button that closes the screen.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.player.adapter.AppListAdapter;

/**
 * 悬浮窗管理界面
 */
public class SettingFloatviewActivity extends BaseArticleActivity {

	Context context;

	ImageView backButton;
	TextView titleText;

	ListView floatviewList;
	AppListAdapter floatviewAdapter;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleText = (TextView) findViewById(R.id.headview_title);

		backButton.setOnClickListener(backListener);

		// The adapter is built over AppContext's shared allApps list.
		floatviewAdapter = new AppListAdapter(context, R.layout.activity_setting_floatview_listview_item,
				AppContext.getInstance().allApps);
		floatviewList = (ListView) findViewById(R.id.listview);
		floatviewList.setAdapter(floatviewAdapter);

		floatviewAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_floatview);
		// context is assigned before initViews because the adapter is built with it.
		context = this;

		initViews();
	}

	/**
	 * Initialized at construction, before onCreate, so the listener exists when initViews attaches
	 * it.
	 */
	private View.OnClickListener backListener = new SettingFloatviewFinishListener(this);
}

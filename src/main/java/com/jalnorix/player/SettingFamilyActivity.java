/*
 * Shows a list of family helpers backed by a FamilyCache for a fixed endpoint. The adapter is
 * bound to the cache's family list before a background thread and its handler are started to load
 * the helpers. refreshAdapter redraws the list after that data changes.
 */
package com.jalnorix.player;

import android.os.Bundle;
import android.widget.ImageView;

import com.jalnorix.player.adapter.FamilyAdapter;
import com.jalnorix.player.cache.FamilyCache;
import com.jalnorix.player.widget.MyListView;

/**
 * 家人帮的界面
 */
public class SettingFamilyActivity extends BaseArticleActivity {

	private ImageView backButton;

	private MyListView familyList;
	private FamilyAdapter familyAdapter;
	FamilyCache helpersRequest;

	// 初始化界面
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.headview_back);
		backButton.setOnClickListener(new SettingFamilyFinishListener(this));

		helpersRequest = new FamilyCache(this, "http://www.site.example/api/l/helpers/");
		// The adapter wraps the list the cache returns here, so it reflects changes the cache
		// makes to that same list.
		familyAdapter = new FamilyAdapter(this, helpersRequest.getFamilies());
		familyList = (MyListView) findViewById(R.id.family_view);
		familyList.setLoadMoreEnabled(false);
		// The helper list has both load-more and pull-to-refresh turned off.
		familyList.setRefreshEnabled(false);
		familyList.setAdapter(familyAdapter);
		familyList.setOnItemClickListener(new SettingFamilyItemClickListener(this));
		loadHelpers();
	}

	private void loadHelpers() {
		SettingFamilyHandler handler = new SettingFamilyHandler(this);
		new SettingFamilyRefreshThread(this, handler).start();
	}

	public void refreshAdapter() {
		// Safe to call before initViews; it does nothing until the adapter exists.
		if (familyAdapter != null) {
			familyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_family);
		initViews();
	}
}

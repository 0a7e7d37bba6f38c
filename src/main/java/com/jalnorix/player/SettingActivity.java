/*
 * Settings menu made of eight clickable rows plus a back button, each wired to its own listener
 * object. onCreate binds the views, sets the version label from AppContext.versionName and starts
 * a CacheSizeTask. clearCache, openFeatureSettings and openOtherSettings call a row's listener
 * directly, so they act as taps on the cache, floating window and about rows.
 */
package com.jalnorix.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SettingActivity extends BaseArticleActivity {

	Context context;

	ImageView backButton;
	TextView titleText;

	LinearLayout downloadLayout;
	LinearLayout cacheLayout;
	LinearLayout shareLayout;
	LinearLayout floatviewLayout;
	LinearLayout familyLayout;
	LinearLayout feedbackLayout;
	LinearLayout versionLayout;
	LinearLayout aboutLayout;

	TextView cacheSizeText;
	ProgressBar cacheProgressBar;

	/**
	 * These initializers run at construction, so the listeners exist before initViews attaches
	 * them and before the helper methods below call them.
	 */
	private View.OnClickListener backListener = new SettingBackClickListener(this);
	private View.OnClickListener downloadListener = new SettingDownloadOpenClickListener(this);
	private View.OnClickListener cacheListener = new ClearCacheClickListener(this);
	private View.OnClickListener shareListener = new SettingShareClickListener(this);
	private View.OnClickListener floatviewListener = new SettingFloatviewClickListener(this);
	private View.OnClickListener familyListener = new SettingFamilyClickListener(this);
	private View.OnClickListener feedbackListener = new SettingFeedbackClickListener(this);
	private View.OnClickListener versionListener = new SettingVersionClickListener(this);
	private View.OnClickListener aboutListener = new SettingAboutOpenClickListener(this);
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleText = (TextView) findViewById(R.id.headview_title);

		downloadLayout = (LinearLayout) findViewById(R.id.setting_download);
		cacheLayout = (LinearLayout) findViewById(R.id.setting_cache);
		shareLayout = (LinearLayout) findViewById(R.id.setting_share);
		floatviewLayout = (LinearLayout) findViewById(R.id.setting_floatview);
		familyLayout = (LinearLayout) findViewById(R.id.setting_family);
		feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
		versionLayout = (LinearLayout) findViewById(R.id.setting_version);
		aboutLayout = (LinearLayout) findViewById(R.id.setting_about);
		
		backButton.setOnClickListener(backListener);
		downloadLayout.setOnClickListener(downloadListener);
		cacheLayout.setOnClickListener(cacheListener);
		shareLayout.setOnClickListener(shareListener);
		floatviewLayout.setOnClickListener(floatviewListener);
		familyLayout.setOnClickListener(familyListener);
		feedbackLayout.setOnClickListener(feedbackListener);
		versionLayout.setOnClickListener(versionListener);
		aboutLayout.setOnClickListener(aboutListener);

		cacheSizeText = (TextView) findViewById(R.id.setting_cache_size);
		cacheProgressBar = (ProgressBar) findViewById(R.id.setting_cache_progressBar);
		
		((TextView) findViewById(R.id.setting_version_txt)).setText("V" + AppContext.versionName);
	}

	private void loadCacheSize() {
		new CacheSizeTask(this).execute();
	}

	/**
	 * Clears the cache as the cache row does.
	 */
	void clearCache() {
		// Passes the row view so the listener receives the same argument as a real tap. Call only
		// after initViews, or the view passed is null.
		cacheListener.onClick(cacheLayout);
	}

	/**
	 * The feature settings: the floating window row.
	 */
	void openFeatureSettings() {
		floatviewListener.onClick(floatviewLayout);
	}

	/**
	 * The other settings: the about row.
	 */
	void openOtherSettings() {
		aboutListener.onClick(aboutLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		context = this;

		initViews();

		// Runs after initViews, once the cache size text and progress bar have been looked up.
		loadCacheSize();
	}

}

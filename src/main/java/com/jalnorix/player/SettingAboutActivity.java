/*
 * Shows an about screen whose version line is formatted from the app_about_version string and
 * AppContext.versionName, with a back button.
 */
package com.jalnorix.player;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingAboutActivity extends BaseArticleActivity{

	ImageView backButton;
	TextView titleText, versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		
		backButton = (ImageView) findViewById(R.id.headview_back);
		titleText = (TextView) findViewById(R.id.headview_title);
		versionText = (TextView) findViewById(R.id.about_app_version);
		versionText.setText(getString(R.string.app_about_version, AppContext.versionName));
		
		backButton.setOnClickListener(new SettingAboutBackClickListener(this));
	}
}

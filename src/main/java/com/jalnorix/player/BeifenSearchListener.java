/*
 * Opens SearchActivity from the backup screen, using the tapped view's context to build the
 * intent.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

class BeifenSearchListener implements View.OnClickListener {
	final HomeViewCundangBeifen host;

	BeifenSearchListener(HomeViewCundangBeifen beifen) {
		this.host = beifen;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), SearchActivity.class);
		this.host.startActivity(intent);
	}
}

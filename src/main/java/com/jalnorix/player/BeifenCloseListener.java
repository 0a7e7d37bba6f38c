/*
 * Closes the backup screen: a tap finishes the activity held by the HomeViewCundangBeifen host.
 */
package com.jalnorix.player;

import android.view.View;

class BeifenCloseListener implements View.OnClickListener {
	final HomeViewCundangBeifen host;

	BeifenCloseListener(HomeViewCundangBeifen beifen) {
		this.host = beifen;
	}

	@Override
	public void onClick(View view) {
		this.host.activity.finish();
	}
}

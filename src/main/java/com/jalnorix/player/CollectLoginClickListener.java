/*
 * Opens CenterLoginActivity from the favorites page; it is attached to the empty-state message
 * when no user is logged in.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.center.CenterLoginActivity;

class CollectLoginClickListener implements View.OnClickListener {
	final CundangCollectView host;

	CollectLoginClickListener(CundangCollectView view) {
		this.host = view;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.host.context, CenterLoginActivity.class);
		this.host.context.startActivity(intent);
	}
}

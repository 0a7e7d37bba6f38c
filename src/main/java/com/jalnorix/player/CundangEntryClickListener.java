/*
 * Opens the backup or restore activity from the two entry buttons at the top of the archive page,
 * choosing by the tapped view's id.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

class CundangEntryClickListener implements View.OnClickListener {
	final CundangPagerView host;

	CundangEntryClickListener(CundangPagerView view) {
		this.host = view;
	}

	@Override
	public void onClick(View view) {
		// Ids other than these two do nothing.
		if (view.getId() == R.id.cundang_ll_beifeng) {
			Intent intent = new Intent(this.host.context, HomeViewCundangBeifen.class);
			this.host.context.startActivity(intent);
		} else if (view.getId() == R.id.cundang_ll_huifu) {
			Intent intent = new Intent(this.host.context, HomeViewCundangHuifu.class);
			this.host.context.startActivity(intent);
		}
	}
}

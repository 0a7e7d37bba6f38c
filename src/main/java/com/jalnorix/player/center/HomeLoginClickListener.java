/*
 * Handles a tap on the home login control: once user info is loaded, it URL-decodes the stored
 * login link, strips the fixed prefix, and opens a loading dialog with what remains.
 */
package com.jalnorix.player.center;

import android.view.View;
import android.view.View.OnClickListener;

import java.net.URLDecoder;

class HomeLoginClickListener implements OnClickListener {

	private final CenterHomeActivity activity;

	HomeLoginClickListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps before user info is set do nothing.
		if (activity.userInfo != null) {
			String url = activity.userInfo.login;
			try {
				url = URLDecoder.decode(url, "utf-8");
				// A link without this prefix passes through whole.
				String gid = url.replace("tq://login/", "");
				new LoginLoadingDialog(activity.context, gid).show();
			} catch (Exception e) {
				// Decoding failures, including a null link, are only logged, so no dialog opens.
				e.printStackTrace();
			}
		}
	}
}

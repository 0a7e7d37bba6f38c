/*
 * Handles broadcasts that steer the home activity's web view: the "action" extra, read as an
 * integer, picks between loading the "redirect_url" extra (0) and reloading the current page (1);
 * other values do nothing.
 */
package com.jalnorix.player.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnorix.player.util.StringUtils;

public class ActionReceiver extends BroadcastReceiver {

	private final CenterHomeActivity activity;

	public ActionReceiver(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stays 0 when there are no extras or the value can't be parsed, so such a broadcast is
		// treated as a redirect.
		int action = 0;
		try {
			action = StringUtils.parseInt(intent.getExtras().get("action")
					.toString(), 0);
		} catch (Exception e) {
		}
		if (action == 0) {
			String url = intent.getStringExtra("redirect_url");
			// A URL whose trimmed scheme is javascript, in any letter case, is dropped instead of
			// being loaded.
			if (url != null
					&& "javascript".equalsIgnoreCase(Uri.parse(url.trim())
							.getScheme())) {
				return;
			}
			activity.webView.loadUrl(url);
		} else if (action == 1) {
			activity.webView.reload();
		}
	}

}

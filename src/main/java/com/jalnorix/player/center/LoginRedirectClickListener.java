/*
 * Skips login: it broadcasts action 0 with the home URL from the settings store on
 * tq.redirect_url, then closes the login screen.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.ToastUtil;

import java.util.Map;

class LoginRedirectClickListener implements View.OnClickListener {
	final CenterLoginActivity activity;

	LoginRedirectClickListener(CenterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Map<String,Object> params = new RedirectParamsMap(this);
		params.put("action", 0);
		params.put("redirect_url", AppContext.getInstance().settingsStore.getHomeUrl());
		ToastUtil.sendBroadcast(v.getContext(),"tq.redirect_url",params);

		// Finish runs right after the broadcast, so the screen closes even if nothing receives it.
		activity.finish();
	}
}

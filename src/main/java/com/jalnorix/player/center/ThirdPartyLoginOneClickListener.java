/*
 * Handles the first third-party login button. It passes the login activity to ShareHelper, which
 * starts the platform-one login flow.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.ShareHelper;

class ThirdPartyLoginOneClickListener implements View.OnClickListener {
    final CenterLoginActivity activity;

    ThirdPartyLoginOneClickListener(CenterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
         ShareHelper.loginWithPlatformOne(activity);
    }
}

/*
 * Logout button handler. It starts the logout request in the background, then immediately opens
 * the login screen and finishes the settings screen without waiting for the request.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.view.View;

class LogoutListener implements View.OnClickListener {
    final CenterSettingActivity activity;

    @Override
    public void onClick(View view)
    {
        (new LogoutTask(this)).execute(new Void[0]);
        Intent intent = new Intent(view.getContext(), com.jalnorix.player.center.CenterLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    LogoutListener(CenterSettingActivity activity)
    {
        super();
        this.activity = activity;
    }
}

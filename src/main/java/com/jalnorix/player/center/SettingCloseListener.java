/*
 * Closes the settings screen when the close control is clicked.
 */
package com.jalnorix.player.center;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
    final CenterSettingActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    SettingCloseListener(CenterSettingActivity activity)
    {
        super();
        this.activity = activity;
    }
}

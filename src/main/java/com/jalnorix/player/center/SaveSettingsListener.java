/*
 * Save button handler that starts a SaveSettingsTask, passing the clicked view for its context.
 */
package com.jalnorix.player.center;

import android.view.View;

class SaveSettingsListener implements View.OnClickListener {
    final CenterSettingActivity activity;

    @Override
    public void onClick(View view)
    {
        (new SaveSettingsTask(this, view)).execute(new Void[0]);
    }

    SaveSettingsListener(CenterSettingActivity activity)
    {
        super();
        this.activity = activity;
    }
}

/*
 * Click handler that asks the settings activity to show its avatar source dialog.
 */
package com.jalnorix.player.center;

import android.view.View;

class ShowAvatarDialogListener implements View.OnClickListener {
    final CenterSettingActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.showPortraitDialog();
    }

    ShowAvatarDialogListener(CenterSettingActivity activity)
    {
        super();
        this.activity = activity;
    }
}

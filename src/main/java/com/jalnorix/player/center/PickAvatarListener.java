/*
 * Click handler that asks the registration success activity to show its avatar source dialog.
 */
package com.jalnorix.player.center;

import android.view.View;

class PickAvatarListener implements android.view.View.OnClickListener {
    final CenterRegisterSuccessActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.showPortraitDialog();
    }

    PickAvatarListener(CenterRegisterSuccessActivity activity)
    {
        super();
        this.activity = activity;
    }
}

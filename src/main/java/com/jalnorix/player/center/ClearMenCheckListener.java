/*
 * Runs after the click has toggled the box, so only checking female clears male; unchecking female
 * can leave both boxes unchecked.
 */
package com.jalnorix.player.center;

import android.view.View;

/**
 * Keeps the gender boxes exclusive: checking female unchecks male.
 */
class ClearMenCheckListener implements View.OnClickListener {
    final CenterSettingActivity activity;

    @Override
    public void onClick(View view)
    {
        if(activity.womenRadio.isChecked())
            activity.menRadio.setChecked(false);
    }

    ClearMenCheckListener(CenterSettingActivity activity)
    {
        super();
        this.activity = activity;
    }
}

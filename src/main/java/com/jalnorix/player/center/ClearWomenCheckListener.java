/*
 * Runs after the click has toggled the box, so only checking male clears female; unchecking male
 * can leave both boxes unchecked.
 */
package com.jalnorix.player.center;

import android.view.View;

/**
 * Keeps the gender boxes exclusive: checking male unchecks female.
 */
class ClearWomenCheckListener implements View.OnClickListener {
    final CenterSettingActivity activity;

    @Override
    public void onClick(View view)
    {
        if(activity.menRadio.isChecked())
            activity.womenRadio.setChecked(false);
    }

    ClearWomenCheckListener(CenterSettingActivity activity)
    {
        super();
        this.activity = activity;
    }
}

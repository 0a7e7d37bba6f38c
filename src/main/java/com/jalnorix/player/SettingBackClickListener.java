/*
 * Finishes the settings activity when its back control is clicked.
 */
package com.jalnorix.player;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

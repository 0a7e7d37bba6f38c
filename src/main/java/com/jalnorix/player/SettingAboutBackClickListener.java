/*
 * Finishes the about screen when its back control is clicked, returning to the screen beneath it.
 */
package com.jalnorix.player;

import android.view.View;

class SettingAboutBackClickListener implements View.OnClickListener {
    final SettingAboutActivity activity;
    SettingAboutBackClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

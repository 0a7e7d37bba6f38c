/*
 * Starts a new ClearCacheTask on every click, and the task reaches the settings screen through
 * this listener's activity field.
 */
package com.jalnorix.player;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;
    ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        new ClearCacheTask(this).execute();
    }
}

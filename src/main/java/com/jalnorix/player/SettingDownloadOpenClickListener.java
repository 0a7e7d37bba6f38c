/*
 * Opens the download settings screen from settings; RightDownloadClickListener opens the same
 * screen from the sliding menu.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

class SettingDownloadOpenClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingDownloadOpenClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(view.getContext(), SettingDownloadActivity.class));
    }
}

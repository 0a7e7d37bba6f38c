/*
 * Starts the download settings screen from the menu's activity on each click, with no login check,
 * unlike the user space entries.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

class RightDownloadClickListener implements View.OnClickListener {
    final RightSlidingMenu menu;
    RightDownloadClickListener(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.activity.startActivity(new Intent(menu.activity, SettingDownloadActivity.class));
    }
}

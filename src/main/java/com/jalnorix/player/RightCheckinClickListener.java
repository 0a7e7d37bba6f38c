/*
 * Opens the fixed check-in address through ToastUtil.openUrl; refreshData shows this icon only to
 * logged-in users whose profile says they have not checked in.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.util.ToastUtil;

class RightCheckinClickListener implements View.OnClickListener {
    final RightSlidingMenu menu;
    RightCheckinClickListener(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        ToastUtil.openUrl(menu.activity, "http://portal.example/Account/Checkin");
    }
}

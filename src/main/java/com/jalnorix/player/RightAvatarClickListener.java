/*
 * Opens the user space when the menu reports a login (a stored, non-empty access key) and
 * otherwise starts the login screen.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.util.ToastUtil;

class RightAvatarClickListener implements View.OnClickListener {
    final RightSlidingMenu menu;
    RightAvatarClickListener(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        if (menu.isLoggedIn()) {
            ToastUtil.openUserSpace(menu.activity);
        } else {
            menu.openLogin();
        }
    }
}

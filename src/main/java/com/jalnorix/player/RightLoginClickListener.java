/*
 * Forwards a click on the login button to RightSlidingMenu.openLogin, which starts the login
 * screen.
 */
package com.jalnorix.player;

import android.view.View;

class RightLoginClickListener implements View.OnClickListener {
    final RightSlidingMenu menu;
    RightLoginClickListener(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        menu.openLogin();
    }
}

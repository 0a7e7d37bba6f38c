/*
 * Click handler for the home header's user area; it shows the secondary side of the sliding menu.
 */
package com.jalnorix.player;

import android.view.View;

/**
 * Header user area: opens the right (user) menu.
 */
class HomeUserClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeUserClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped while the sliding menu is still null.
        if (activity.slidingMenu != null) {
            activity.slidingMenu.showSecondaryMenu();
        }
    }
}

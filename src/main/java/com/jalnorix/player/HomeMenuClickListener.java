/*
 * Click handler for the home header's menu icon; it toggles the activity's sliding menu.
 */
package com.jalnorix.player;

import android.view.View;

/**
 * Header menu icon: opens the left menu (or closes a showing one).
 */
class HomeMenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the activity's sliding menu is still null.
        if (activity.slidingMenu != null) {
            activity.slidingMenu.toggle();
        }
    }
}

/*
 * Click handler for the home header's search icon. Each tap starts SearchActivity from the home
 * activity with a plain explicit intent and no extras.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

/**
 * Header search icon: opens the search screen.
 */
class HomeSearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}

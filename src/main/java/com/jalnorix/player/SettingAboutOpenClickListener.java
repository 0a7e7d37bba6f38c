/*
 * Opens the about screen from settings, building the intent with the clicked view's context and
 * starting it from the settings activity.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

class SettingAboutOpenClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingAboutOpenClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(view.getContext(), SettingAboutActivity.class));
    }
}

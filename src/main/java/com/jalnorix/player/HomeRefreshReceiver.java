/*
 * Broadcast receiver held by the home activity. It fans one of two action broadcasts out to the
 * activity's pages and its secondary menu panel, and ignores any other action.
 */
package com.jalnorix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Refreshes the home screen: every page after the game list has loaded, the user menu and the
 * header avatar after the user info has changed. Tells the two apart by the broadcast's action.
 */
class HomeRefreshReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeRefreshReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.liux.app.action.HomeGameListView_Refresh".equals(intent.getAction())) {
            // Each page goes back to its first tab or part (0), while the key-script page takes no
            // argument. The menu panel is refreshed last.
            activity.homeGamePage.refresh(0);
            activity.gongluePage.switchToTab(0);
            activity.cundangPage.switchPage(0);
            activity.chajianPage.refresh(0);
            activity.anjianPage.refresh();
            activity.pojiePage.refresh(0);
            activity.secondaryMenuPanel.refreshData();
        } else if ("com.liux.app.action.UserInfoView_Refresh".equals(intent.getAction())) {
            // The avatar is reloaded with the activity's image options, only for a logged-in user,
            // from the stored profile. The menu panel refreshes either way.
            if (activity.secondaryMenuPanel.isLoggedIn()) {
                ImageLoader.getInstance().displayImage(AppContext.getInstance().settingsStore.userInfo.Profile.Avatar,
                        activity.headAvatar, activity.imageOptions);
            }
            activity.secondaryMenuPanel.refreshData();
        }
    }
}

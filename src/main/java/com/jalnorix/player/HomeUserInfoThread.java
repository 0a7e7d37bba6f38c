/*
 * Worker thread that runs only when the home activity has user data with a non-empty user id. It
 * refreshes the user info and broadcasts the UserInfoView refresh action only if refreshUserInfo
 * reports success.
 */
package com.jalnorix.player;

import com.jalnorix.player.util.StringUtils;

class HomeUserInfoThread extends Thread {

    final HomeActivity activity;

    HomeUserInfoThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.userData != null && !StringUtils.isEmpty(this.activity.userData.getUserId())) {
            if (this.activity.userData.refreshUserInfo()) {
                AppContext.getInstance().broadcastWithExtras(
                        "com.liux.app.action.UserInfoView_Refresh",
                        new ActionExtras(this));
            }
        }
    }

}

/*
 * Routes clicks on the user-space entries to pages for the current user, chosen by the clicked
 * view's id and built from the stored user info. Without a login, every entry opens the login
 * screen instead.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

class RightUserSpaceClickListener implements View.OnClickListener {
    final RightSlidingMenu menu;
    RightUserSpaceClickListener(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        if (menu.isLoggedIn()) {
            UserInfo info = AppContext.getInstance().settingsStore.userInfo;
            String url = "";
            // The message entry uses the profile's own MessageUrl, and the post and reply entries
            // put the numeric UserId into the query through %d.
            int vid = v.getId();
            if (vid == R.id.sm_user_msg) {
                url = info.Profile.MessageUrl;
            } else if (vid == R.id.sm_user_fatie) {
                url = String.format("http://portal.example/Forum/Posts?u=%d", info.UserId);
            } else if (vid == R.id.sm_user_gentie) {
                url = String.format("http://portal.example/Forum/Replies?u=%d", info.UserId);
            } else if (vid == R.id.sm_user_collect) {
                // This entry only shows a toast and leaves url at its initial value, so the check
                // below opens nothing.
                ToastUtil.showToast(menu.activity, "即将开放，敬请期待。");
            } else if (vid == R.id.sm_user_libao) {
                url = String.format("http://portal.example/Activity/Joined", info.UserId);
            } else if (vid == R.id.sm_user_haoyou) {
                url = String.format("", info.UserId);
            }
            // openUrl runs only when url is not empty, which also covers a view id that matches
            // none of the branches above.
            if (StringUtils.isNotEmpty(url)) {
                ToastUtil.openUrl(menu.activity, url);
            }
        } else {
            menu.openLogin();
        }
    }
}

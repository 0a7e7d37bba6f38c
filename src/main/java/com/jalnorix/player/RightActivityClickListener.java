/*
 * Opens the link of the hot activity stored as the clicked view's tag, which
 * RightSlidingMenu.refreshData sets, so an item without a tag opens nothing.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.json.HotActivityInfo;
import com.jalnorix.player.util.ToastUtil;

class RightActivityClickListener implements View.OnClickListener {
    final RightSlidingMenu menu;
    RightActivityClickListener(RightSlidingMenu menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(View v) {
        HotActivityInfo info = (HotActivityInfo)v.getTag();
        if (info != null) {
            ToastUtil.openUrl(menu.activity, info.url);
        }
    }
}

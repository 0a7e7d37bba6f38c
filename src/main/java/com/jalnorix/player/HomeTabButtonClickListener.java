/*
 * Opens a web page for the gift, schedule or forum button on the home tool page. When the owner's
 * data store holds a game with a positive id, the page address includes that id. Otherwise the
 * general page for the same section opens. The owner supplies both the data store and the context
 * handed to ToastUtil.openUrl.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.json.GameInfo;
import com.jalnorix.player.util.ToastUtil;

class HomeTabButtonClickListener implements View.OnClickListener {
    final HomeToolView owner;

    HomeTabButtonClickListener(HomeToolView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // game stays null when the games JSON or its game is missing. The id check below also
        // sends an id of 0 or less to the general pages.
        GameInfo game = null;
        if (owner.dataStore.getGamesJson() != null && owner.dataStore.getGamesJson().game!=null) {
            game = owner.dataStore.getGamesJson().game;
        }
        if(game!=null && game.id>0) {
            if (v.getId() == R.id.home_tabbutton_gift) {
                //礼包
                String url = String.format("http://portal.example/Activity/Game/%d", game.id);
                ToastUtil.openUrl(owner.context, url);
            }
            else if (v.getId() == R.id.home_tabbutton_time) {
                String url = String.format("http://portal.example/Schedule/Game/%d", game.id);
                ToastUtil.openUrl(owner.context, url);
            }
            else if (v.getId() == R.id.home_tabbutton_bbs) {
                String url = String.format("http://portal.example/Forum/%d", game.id);
                ToastUtil.openUrl(owner.context, url);
            }
        }
        else{
            // Clicks from views with any other id fall through both chains and do nothing.
            if (v.getId() == R.id.home_tabbutton_gift) {
                //礼包
                ToastUtil.openUrl(owner.context, "http://portal.example/Activity");
            }
            else if (v.getId() == R.id.home_tabbutton_time) {
                ToastUtil.openUrl(owner.context, "http://portal.example/Schedule");
            }
            else if (v.getId() == R.id.home_tabbutton_bbs) {
                ToastUtil.openUrl(owner.context, "http://portal.example/Forum");
            }
        }
    }
}

/*
 * Starts the game stored in the repository's games JSON through its package's launch intent. It
 * does nothing when no game with an id above 0 is stored.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.json.GameInfo;

class LaunchGameClickListener implements View.OnClickListener {
    final HomeToolView owner;

    LaunchGameClickListener(HomeToolView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dataStore.getGamesJson() != null && owner.dataStore.getGamesJson().game!=null && owner.dataStore.getGamesJson().game.id > 0) {
            GameInfo game = owner.dataStore.getGamesJson().game;
            if(game!=null) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity. In that case nothing starts.
                Intent intent = owner.context.getPackageManager().getLaunchIntentForPackage(game.pkgname);
                if (intent != null) owner.context.startActivity(intent);
            }
        }
    }
}

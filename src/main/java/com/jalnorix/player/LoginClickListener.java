/*
 * Opens the login screen from the signed-out message of the online archive page, using that page's
 * context.
 */
package com.jalnorix.player;

import android.content.Intent;
import android.view.View;

import com.jalnorix.player.center.CenterLoginActivity;

class LoginClickListener implements View.OnClickListener {
    final InternetArchiveView owner;

    LoginClickListener(InternetArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.context.startActivity(new Intent(owner.context, CenterLoginActivity.class));
    }
}

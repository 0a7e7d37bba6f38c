/*
 * Opens the web center screen when the button on the registration success screen is clicked. The
 * success screen is not finished, so it stays behind the new screen.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.view.View;

class OpenWebCenterListener implements android.view.View.OnClickListener {
    final CenterRegisterSuccessActivity activity;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(view.getContext(), com.jalnorix.player.center.CenterWebCenterActivity.class);
        activity.startActivity(intent);
    }

    OpenWebCenterListener(CenterRegisterSuccessActivity activity)
    {
        super();
        this.activity = activity;
    }
}

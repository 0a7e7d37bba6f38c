/*
 * Close button handler that finishes the registration success screen.
 */
package com.jalnorix.player.center;

import android.view.View;

class RegisterSuccessCloseListener implements android.view.View.OnClickListener {
    final CenterRegisterSuccessActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    RegisterSuccessCloseListener(CenterRegisterSuccessActivity activity)
    {
        super();
        this.activity = activity;
    }
}

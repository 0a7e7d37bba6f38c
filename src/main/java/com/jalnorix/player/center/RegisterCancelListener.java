/*
 * Closes the registration screen when cancel is clicked, without submitting anything.
 */
package com.jalnorix.player.center;

import android.view.View;

class RegisterCancelListener implements View.OnClickListener {
    final CenterRegisterActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    RegisterCancelListener(CenterRegisterActivity activity)
    {
        super();
        this.activity = activity;
    }
}

/*
 * Resets whichever view was clicked, so it serves any field it is attached to; edit_text is the
 * platform's standard edit-text background.
 */
package com.jalnorix.player.center;

import android.view.View;

/**
 * Restores the default edit-text background, undoing the red highlight set on submit.
 */
class ResetPasswordHighlightListener implements View.OnClickListener {
    final CenterRegisterActivity activity;

    @Override
    public void onClick(View view)
    {
        view.setBackgroundResource(android.R.drawable.edit_text);
    }

    ResetPasswordHighlightListener(CenterRegisterActivity activity)
    {
        super();
        this.activity = activity;
    }
}

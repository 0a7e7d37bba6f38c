/*
 * Dialog callback for the downloaded tab's delete prompt whose only action is to close the dialog.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

/**
 * Negative-button action. It closes the dialog and deletes nothing.
 */
class CancelDownloadedDeleteListener implements DialogCallback
{
    final DownloadedTabView tabView;

    CancelDownloadedDeleteListener(DownloadedTabView tabView)
    {
        super();
        this.tabView = tabView;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        // Dismissing is the whole action, so the downloaded list stays as it was.
        dialog.dismiss();
    }
}

package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

/**
 * Negative-button action. It closes the dialog and deletes nothing.
 */
class CancelDeleteListener2 implements DialogCallback
{
    final DownloadedTabView tabView;

    CancelDeleteListener2(DownloadedTabView tabView)
    {
        super();
        this.tabView = tabView;
    }

    @Override
    public void onAction(Dialog dialog)
    {
        dialog.dismiss();
    }
}

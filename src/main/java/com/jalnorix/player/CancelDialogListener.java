/*
 * Dismisses the confirmation dialog and changes nothing else; DownloadTabView uses it as the
 * cancel button of its remove dialog.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class CancelDialogListener implements DialogCallback
{
    final DownloadTabView tabView;

    CancelDialogListener(DownloadTabView tabView)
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

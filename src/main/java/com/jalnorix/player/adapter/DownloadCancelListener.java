/*
 * Dismisses the dialog it is handed and does nothing else; the DownloadActionListener passed in is
 * only kept as a field.
 */
package com.jalnorix.player.adapter;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class DownloadCancelListener implements DialogCallback {

    final DownloadActionListener owner;

    DownloadCancelListener(DownloadActionListener listener) {
        owner = listener;
    }

    @Override
    public void onAction(Dialog dialog) {
        dialog.dismiss();
    }

}

/*
 * Negative button handler for the online archive delete prompt; it only closes the dialog, leaving
 * the checked rows as they were.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class DismissDialogListener implements DialogCallback {
    final InternetArchiveView owner;

    DismissDialogListener(InternetArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Dialog dialog) {
        dialog.dismiss();
    }
}

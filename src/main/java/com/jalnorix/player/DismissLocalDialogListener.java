/*
 * Negative button handler for the local backup delete prompt; it closes the dialog and keeps the
 * current selection.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class DismissLocalDialogListener implements DialogCallback {
    final LocalArchiveView owner;

    DismissLocalDialogListener(LocalArchiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(Dialog dialog) {
        dialog.dismiss();
    }
}

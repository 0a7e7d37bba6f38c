/*
 * Handles the negative button of the bind confirmation dialog. It only closes the dialog and does
 * nothing to the task it holds.
 */
package com.jalnorix.player.center;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BindAccountTask task;

    DismissClickListener(BindAccountTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

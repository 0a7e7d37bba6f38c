/*
 * Dialog callback whose onAction dismisses the dialog passed in, holding a reference to the detail
 * activity it was built for.
 */
package com.jalnorix.player;

import android.app.Dialog;

import com.jalnorix.player.widget.DialogCallback;

class CundangDialogDismissAction implements DialogCallback {

    final CundangDetailActivity activity;

    CundangDialogDismissAction(CundangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog) {
        dialog.dismiss();
    }
}

package com.jalnorix.player.center;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BindAccountTask activity;

    DismissClickListener(BindAccountTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

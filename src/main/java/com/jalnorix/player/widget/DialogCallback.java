package com.jalnorix.player.widget;

import android.app.Dialog;

/**
 * Button callback of MessageDialog. It receives the dialog and decides itself whether to dismiss it.
 */
public interface DialogCallback {
    void onAction(Dialog dialog);
}

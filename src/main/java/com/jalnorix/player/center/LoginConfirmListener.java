/*
 * Confirm button of a dialog that repeats the account binding with the context, login data and
 * user saved on the BindAccountTask, this time passing true as the last argument. It then closes
 * the dialog.
 */
package com.jalnorix.player.center;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    final BindAccountTask task;

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        task.activity.bindAccount(task.context, task.openLogin, task.user, true);
        dialogInterface.dismiss();
    }

    LoginConfirmListener(BindAccountTask bindAccountTask)
    {
        super();
        task = bindAccountTask;
    }
}

/*
 * Closes the check-in dialog and then opens the fixed check-in page through ToastUtil, using the
 * dialog's context.
 */
package com.jalnorix.player.center;

import android.view.View;

import com.jalnorix.player.util.ToastUtil;

class CheckinClickListener implements View.OnClickListener {
    final CheckinDialog dialog;

    CheckinClickListener(CheckinDialog checkinDialog)
    {
        super();
        dialog = checkinDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        ToastUtil.openUrl(dialog.context, "http://portal.example/Account/Checkin");
    }
}

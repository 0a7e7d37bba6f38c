/*
 * Receives the avatar upload result on the handler's thread. It closes the activity's loading
 * dialog if one exists, then reports the outcome with a toast.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

class AvatarUploadHandler extends Handler {
    final CenterRegisterSuccessActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        // The dialog is dismissed before the result is checked, so it closes for every outcome.
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        // A what of 1 means success and also shows the new portrait in the button. A what of -1
        // means failure. Any other value only dismisses the dialog.
        if(message.what == 1)
        {
            activity.showToast("\u4E0A\u4F20\u5934\u50CF\u6210\u529F\uFF01");
            activity.portraitButton.setImageBitmap(activity.portraitBitmap);
        } else
        if(message.what == -1)
            activity.showToast("\u4E0A\u4F20\u5934\u50CF\u5931\u8D25\uFF01");
    }

    AvatarUploadHandler(CenterRegisterSuccessActivity activity)
    {
        super();
        this.activity = activity;
    }
}

/*
 * Asks the server whether a nickname is free while the registration activity shows a loading
 * dialog. On completion it dismisses that dialog, shows a toast with the outcome and records on
 * the activity that the nickname is available or not, has been checked and is no longer dirty.
 * RegisterSubmitListener reads these flags before it allows registration.
 */
package com.jalnorix.player.center;

import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.ToastUtil;

class NicknameCheckTask extends AsyncTask<Void, Void, Boolean> {
    final NicknameFocusListener listener;
    final View view;
    final String nickname;

    @Override
    protected Boolean doInBackground(Void params[])
    {
        Boolean available = AppContext.getInstance().settingsStore.checkNickname(AppContext.openUdid, nickname);
        return available;
    }

    @Override
    protected void onPostExecute(Boolean available)
    {
        if(listener.activity.loadingDialog.isShowing())
            listener.activity.loadingDialog.dismiss();
        // The result is unboxed here, so checkNickname must return a non-null Boolean.
        if(available.booleanValue())
            ToastUtil.showToast(view.getContext(), "\u8BE5\u6635\u79F0\u53EF\u7528\uFF01");
        else
            ToastUtil.showToast(view.getContext(), "\u8BE5\u6635\u79F0\u5DF2\u88AB\u4F7F\u7528\uFF01");
        listener.activity.nicknameAvailable = available.booleanValue();
        listener.activity.nicknameChecked = true;
        // Clearing the dirty flag stops NicknameFocusListener from checking the same text again on
        // the next focus loss.
        listener.activity.nicknameDirty = false;
    }

    @Override
    protected void onPreExecute()
    {
        listener.activity.loadingDialog = new com.jalnorix.player.widget.LoadingDialog(view.getContext());
        listener.activity.loadingDialog.setMessage("\u6B63\u5728\u68C0\u6D4B\u6635\u79F0\u00B7\u00B7\u00B7");
        listener.activity.loadingDialog.show();
    }

    NicknameCheckTask(NicknameFocusListener nicknameFocusListener, String nickname, View view)
    {
        super();
        listener = nicknameFocusListener;
        this.nickname = nickname;
        this.view = view;
    }
}

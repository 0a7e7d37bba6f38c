/*
 * Registers a new account with the device id, nickname and password in the background while the
 * registration activity shows a loading dialog. Afterwards it dismisses the dialog and either
 * opens the registration success screen or shows the server message. A null result only closes the
 * dialog.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.ToastUtil;

class RegisterTask extends AsyncTask<Void, Void, UserInfo.Message> {

    final RegisterSubmitListener listener;
    final View view;
    /**
     * Holds the nickname that RegisterSubmitListener passes in.
     */
    final String username;
    final String password;

    @Override
    protected UserInfo.Message doInBackground(Void params[])
    {
        UserInfo.Message message = AppContext.getInstance().settingsStore.register(AppContext.openUdid, username, password);
        return message;
    }

    @Override
    protected void onPostExecute(UserInfo.Message message)
    {
        // onPreExecute has just created and shown this dialog, so it is not null here. The
        // isShowing check covers a dialog the user has already closed.
        if(listener.activity.loadingDialog.isShowing())
            listener.activity.loadingDialog.dismiss();
        if(message != null && message.ResultCode == 0)
        {
            Intent intent = new Intent(view.getContext(), com.jalnorix.player.center.CenterRegisterSuccessActivity.class);
            // The registration screen itself is not finished, so it stays behind the success
            // screen.
            listener.activity.startActivity(intent);
        } else
        if(message != null)
            ToastUtil.showToast(view.getContext(), message.ResultDescripts);
    }

    @Override
    protected void onPreExecute()
    {
        listener.activity.loadingDialog = new com.jalnorix.player.widget.LoadingDialog(view.getContext());
        listener.activity.loadingDialog.setMessage("\u6B63\u5728\u6CE8\u518C\u4E2D\u00B7\u00B7\u00B7");
        listener.activity.loadingDialog.show();
    }

    RegisterTask(RegisterSubmitListener registerSubmitListener, String username, String password, View view)
    {
        super();
        listener = registerSubmitListener;
        this.username = username;
        this.password = password;
        this.view = view;
    }
}

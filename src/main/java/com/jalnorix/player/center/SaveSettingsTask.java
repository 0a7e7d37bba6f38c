/*
 * Saves the edited profile. It copies the trimmed nickname, email and phone and the gender from
 * the settings screen into the activity's UserInfo, then sends it to the settings store. On
 * success it opens the web center, otherwise it shows the server message. A loading dialog covers
 * the request and is dismissed on every outcome.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.ToastUtil;

class SaveSettingsTask extends AsyncTask<Void, Void, UserInfo.Message> {
    final SaveSettingsListener listener;
    final View view;

    @Override
    protected UserInfo.Message doInBackground(Void params[])
    {
        // The activity's userInfo is changed in place, so the new values stay on it even if saving
        // fails.
        listener.activity.userInfo.Profile.Nickname = listener.activity.nameEdit.getText().toString().trim();
        listener.activity.userInfo.Profile.Email = listener.activity.emailEdit.getText().toString().trim();
        listener.activity.userInfo.Profile.Phone = listener.activity.phoneEdit.getText().toString().trim();
        // Gender is 1 when the men button is checked and 2 otherwise.
        listener.activity.userInfo.Profile.Gender = listener.activity.menRadio.isChecked() ? 1 : 2;
        UserInfo.Message message = AppContext.getInstance().settingsStore.saveProfile(listener.activity.userInfo);
        return message;
    }

    @Override
    protected void onPostExecute(UserInfo.Message message)
    {
        if(listener.activity.loadingDialog.isShowing())
            listener.activity.loadingDialog.dismiss();
        // ResultCode 0 means success. A null message shows nothing.
        if(message != null && message.ResultCode == 0)
            listener.activity.startActivity(new Intent(view.getContext(), com.jalnorix.player.center.CenterWebCenterActivity.class));
        else
        if(message != null)
            ToastUtil.showToast(view.getContext(), message.ResultDescripts);
    }

    @Override
    protected void onPreExecute()
    {
        listener.activity.loadingDialog = new com.jalnorix.player.widget.LoadingDialog(view.getContext());
        listener.activity.loadingDialog.setMessage("\u6B63\u5728\u4FDD\u5B58\u4E2D\u00B7\u00B7\u00B7");
        listener.activity.loadingDialog.show();
    }

    SaveSettingsTask(SaveSettingsListener saveSettingsListener, View view)
    {
        super();
        listener = saveSettingsListener;
        this.view = view;
    }
}

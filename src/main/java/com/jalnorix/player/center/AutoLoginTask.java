/*
 * Runs the stored auto-login off the UI thread and then routes the user, using the
 * LoginLoadingDialog it was built from for the context, the redirect target and dismissal. On
 * success it opens the web center, or, when a redirect target is set, broadcasts the full URL
 * built from it. On a failed result it opens the login screen with the same redirect target and
 * shows the server's message.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.os.AsyncTask;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

import java.util.Map;

class AutoLoginTask extends AsyncTask<Void, Void, UserInfo.Message> {
    final LoginLoadingDialog dialog;

    @Override
    protected UserInfo.Message doInBackground(Void params[])
    {
        UserInfo.Message message = AppContext.getInstance().settingsStore.autoLogin();
        return message;
    }

    @Override
    protected void onPostExecute(UserInfo.Message message)
    {
        // ResultCode 0 is success. A null message skips both branches, so the only effect is the
        // dialog being dismissed.
        if(message != null && message.ResultCode == 0)
        {
            if(StringUtils.isEmpty(dialog.redirectUrl))
            {
                dialog.context.startActivity(new Intent(dialog.context, com.jalnorix.player.center.CenterWebCenterActivity.class));
            } else
            {
                Map<String,Object> map=new AutoLoginParamMap(this);
                map.put("redirect_url", AppContext.getInstance().settingsStore.buildRedirectUrl(dialog.redirectUrl));
                ToastUtil.sendBroadcast(dialog.context, "tq.redirect_url", map);
            }
        } else
        if(message != null)
        {
            Intent intent = new Intent(dialog.context, CenterLoginActivity.class);
            // The redirect target is passed on so the login screen can continue to the same place
            // after a manual login.
            if(!StringUtils.isEmpty(dialog.redirectUrl))
                intent.putExtra("redirect_url", dialog.redirectUrl);
            dialog.context.startActivity(intent);
            ToastUtil.showToast(dialog.context, message.ResultDescripts);
        }
        // Reached on every outcome, including a null message, so the loading dialog is closed once
        // the task ends.
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute()
    {
    }

    AutoLoginTask(LoginLoadingDialog loadingDialog)
    {
        super();
        dialog = loadingDialog;
    }
}

/*
 * Completes a third-party login. In the background it signs in with the device id, the OpenLogin
 * data and the remember flag, submits the profile if the server requests it, and starts an avatar
 * download when no cached copy exists. On success it opens the home screen or broadcasts the built
 * redirect URL, then closes the login activity. On failure it shows the server message.
 */
package com.jalnorix.player.center;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.OpenLogin;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

import java.io.File;
import java.util.Map;

class OpenLoginTask extends AsyncTask<Void, Void, UserInfo.Message> {
    final Context context;
    final OpenLoginReceiver receiver;
    final UserInfo userInfo;
    final boolean remember;
    final OpenLogin login;

    @Override
    protected UserInfo.Message doInBackground(Void params[])
    {
        UserInfo.Message message = AppContext.getInstance().settingsStore.openLogin(AppContext.openUdid, login, remember);
        // The profile is sent only when the result asks for it. A null message skips this step.
        if(message != null && message.ProfileRequested)
            AppContext.getInstance().settingsStore.submitProfile(userInfo);
        // The path joins the app's files directory with the name FileNameUtils derives from the
        // avatar URL. This check runs whether or not the sign-in succeeded.
        String avatarPath = (new StringBuilder()).append(context.getFilesDir().getAbsolutePath()).append("/").append(FileNameUtils.toFileName(userInfo.Profile.Avatar)).toString();
        // fetch the avatar only when it is not cached locally yet
        if(!(new File(avatarPath)).exists())
            receiver.activity.downloadAvatar(userInfo.Profile.Avatar);
        return message;
    }

    @Override
    protected void onPostExecute(UserInfo.Message message)
    {
        if(message != null && message.ResultCode == 0)
        {
            if(StringUtils.isEmpty(receiver.activity.redirectUrl))
            {
                Intent intent = new Intent(context, com.jalnorix.player.center.CenterHomeActivity.class);
                intent.putExtra("url_type", -1);
                receiver.activity.startActivity(intent);
            } else
            {
                Map<String, Object> map=new OpenLoginRedirectParamsMap(this);
                // Unlike the auto-login broadcast, this one also carries an action entry next to
                // the redirect URL.
                map.put("action", Integer.valueOf(0));
                map.put("redirect_url", AppContext.getInstance().settingsStore.buildRedirectUrl(receiver.activity.redirectUrl));
                ToastUtil.sendBroadcast(context, "tq.redirect_url", map);
            }
            // The login activity is finished only on success, so after a failed attempt it stays
            // open.
            receiver.activity.finish();
        } else
        if(message != null)
            ToastUtil.showToast(context, message.ResultDescripts);
    }

    OpenLoginTask(OpenLoginReceiver openLoginReceiver, OpenLogin openlogin, boolean remember, UserInfo userinfo, Context context)
    {
        super();
        receiver = openLoginReceiver;
        login = openlogin;
        this.remember = remember;
        userInfo = userinfo;
        this.context = context;
    }
}

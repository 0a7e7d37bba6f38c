/*
 * Turns a third-party login broadcast into an OpenLogin record plus a UserInfo profile, then acts
 * on the activity's login mode. Mode 0 signs in through OpenLoginTask with the remember choice,
 * mode 1 binds the account, and any other mode does nothing.
 */
package com.jalnorix.player.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorix.player.json.OpenLogin;
import com.jalnorix.player.json.UserInfo;

public class OpenLoginReceiver extends BroadcastReceiver {
    final CenterLoginActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String channel = intent.getStringExtra("openlogin_type");
        String channelId = intent.getStringExtra("openlogin_uid");
        String token = intent.getStringExtra("openlogin_token");
        String expireTime = intent.getStringExtra("openlogin_expiretime");
        String nickname = intent.getStringExtra("openlogin_nickname");
        // Gender defaults to 1 when the extra is missing.
        int gender = intent.getIntExtra("openlogin_gender", 1);
        String avatar = intent.getStringExtra("openlogin_avatar");
        OpenLogin openlogin = new OpenLogin();
        openlogin.Channel = channel;
        openlogin.ChannelId = channelId;
        openlogin.Token1 = token;
        openlogin.ExpireTime = expireTime;
        UserInfo userinfo = new UserInfo();
        userinfo.Profile.Nickname = nickname;
        userinfo.Profile.Gender = gender;
        userinfo.Profile.Avatar = avatar;
        // The checkbox is read when the broadcast arrives, so the remember choice at that moment
        // is the one used.
        boolean remember = activity.rememberCheckBox.isChecked();
        if(activity.loginMode == 0)
            (new OpenLoginTask(this, openlogin, remember, userinfo, context)).execute(new Void[0]);
        else
        if(activity.loginMode == 1)
            activity.bindAccount(context, openlogin, userinfo, false);
    }

    public OpenLoginReceiver(CenterLoginActivity activity)
    {
        super();
        this.activity = activity;
    }
}

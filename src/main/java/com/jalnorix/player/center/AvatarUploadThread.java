/*
 * Background worker that loads the cropped portrait and uploads it. It then caches the bitmap
 * under the name derived from the avatar URL in the stored user info, and posts 1 or -1 to the
 * handler. When no bitmap is available it posts nothing.
 */
package com.jalnorix.player.center;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.json.UserInfo;
import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileNameUtils;
import com.jalnorix.player.util.StringUtils;

class AvatarUploadThread extends Thread {
    final CenterRegisterSuccessActivity activity;
    final Handler handler;

    @Override
    public void run()
    {
        // The bitmap is decoded at 200 by 200 only when the crop file exists. Otherwise any
        // portraitBitmap already on the activity stays in use.
        if(!StringUtils.isEmpty(activity.portraitUrl) && activity.portraitFile.exists())
            activity.portraitBitmap = BitmapUtil.loadBitmap(activity.portraitUrl, 200, 200);
        // With no bitmap no message is sent, so the handler is never called for this run.
        if(activity.portraitBitmap != null) {
            Message message = new Message();
            try {
                AppContext.getInstance().settingsStore.uploadAvatar(activity.portraitFile);
                UserInfo userinfo = AppContext.getInstance().settingsStore.getUserInfo();
                // The user info is read after the upload, and its avatar URL names the cache file.
                BitmapUtil.saveBitmap(activity.context, FileNameUtils.toFileName(userinfo.Profile.Avatar), activity.portraitBitmap);
                message.what = 1;
            } catch (Exception e) {
                e.printStackTrace();
                message.what = -1;
            }
            handler.sendMessage(message);
        }
    }

    AvatarUploadThread(CenterRegisterSuccessActivity activity, Handler handler)
    {
        super();
        this.activity = activity;
        this.handler = handler;
    }
}

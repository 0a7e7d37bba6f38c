/*
 * Handles the choice made in the avatar source dialog. It creates timestamped temporary file
 * locations in the portrait directory and stores them on the activity, then starts either picking
 * or capturing an image into them. Without mounted external storage it only shows a fixed toast
 * and sets no paths.
 */
package com.jalnorix.player.center;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class AvatarSourceDialogListener implements android.content.DialogInterface.OnClickListener {
    final CenterRegisterSuccessActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int item)
    {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File file = new File(CenterRegisterSuccessActivity.portraitDir);
            // The directory is created so the capture and crop files can be written there. The
            // result of mkdirs is not checked.
            if(!file.exists())
                file.mkdirs();
            // One stamp, down to the second in yyyyMMddHHmmss form, is shared by both names, which
            // gives temp_<stamp>.jpg and temp_crop_<stamp>.jpg.
            String timestamp = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
            String captureName = (new StringBuilder()).append("temp_").append(timestamp).append(".jpg").toString();
            String cropName = (new StringBuilder()).append("temp_crop_").append(timestamp).append(".jpg").toString();
            // This is plain string concatenation, so portraitDir must end with a separator for the
            // crop file to land inside that directory.
            activity.portraitUrl = (new StringBuilder()).append(CenterRegisterSuccessActivity.portraitDir).append(cropName).toString();
            activity.portraitFile = new File(activity.portraitUrl);
            activity.captureUri = Uri.fromFile(new File(CenterRegisterSuccessActivity.portraitDir, captureName));
            activity.cropUri = Uri.fromFile(activity.portraitFile);
            // Item 0 passes the crop URI to pickImage, and item 1 passes the capture URI to
            // captureImage. Any other item only sets the paths.
            if(item == 0)
            {
                activity.pickImage(activity.cropUri);
            } else
            if(item == 1)
            {
                activity.captureImage(activity.captureUri);
            }
        } else
        {
            activity.showToast("\u65E0\u6CD5\u4FDD\u5B58\u4E0A\u4F20\u7684\u5934\u50CF\uFF0C\u8BF7\u68C0\u67E5SD\u5361\u662F\u5426\u6302\u8F7D");
        }
    }

    AvatarSourceDialogListener(CenterRegisterSuccessActivity activity)
    {
        super();
        this.activity = activity;
    }
}

/*
 * Handles the choice made in the avatar dialog. When external storage is mounted, it prepares
 * timestamped capture and crop files under portraitDir and stores their paths and URIs on the
 * settings activity. It then starts picking (item 0) or capturing (item 1); without storage it
 * only shows a toast.
 */
package com.jalnorix.player.center;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class AvatarPickerClickListener implements DialogInterface.OnClickListener {
	
	final CenterSettingActivity activity;
	
	AvatarPickerClickListener(CenterSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(CenterSettingActivity.portraitDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// One 14-digit stamp names both files, so a capture pairs with its crop. Any other
			// item still sets every field but starts nothing.
			String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String captureName = "temp_" + timestamp + ".jpg";
			String cropName = "temp_crop_" + timestamp + ".jpg";
			activity.portraitUrl = CenterSettingActivity.portraitDir + cropName;
			activity.portraitFile = new File(activity.portraitUrl);
			activity.captureUri = Uri.fromFile(new File(CenterSettingActivity.portraitDir, captureName));
			activity.cropUri = Uri.fromFile(activity.portraitFile);
			if (item == 0) { // pick image
				activity.pickImage(activity.cropUri);
			} else if (item == 1) { // capture image
				activity.captureImage(activity.captureUri);
			}
		} else {
			activity.showToast("无法保存上传的头像，请检查SD卡是否挂载");
		}
	} 
}

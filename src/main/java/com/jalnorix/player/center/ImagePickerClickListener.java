/*
 * Handles the two-item picture dialog. Item 0 opens a chooser for any image with request code 0.
 * Item 1 starts the camera with request code 1, writing to a timestamped file in picturesDir.
 * ImageProcessThread later branches on these codes.
 */
package com.jalnorix.player.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 从图库中选择图片或者拍摄图片
 */
class ImagePickerClickListener implements DialogInterface.OnClickListener {
	
	final CenterWebCenterActivity activity;
	
	ImagePickerClickListener(CenterWebCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		if (item == 0) { // 选择图片
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*"); 
			activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
		} else if (item == 1) { // 拍照
			String path = CenterWebCenterActivity.picturesDir;
			// Only the camera branch needs mounted storage; picking from the gallery skips the
			// check.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File destDir = new File(path);
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				String fileName = "temp_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    		    Uri imageUri = Uri.fromFile(new File(path, fileName));
    		    // Must be set before the camera starts, because ImageProcessThread's capture
    		    // branch reads the photo only from this field.
    		    activity.imagePath = path + fileName;
    		    	
    		    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    		    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); 
    		    activity.startActivityForResult(intent, 1); 
			} else {
				activity.showToast("无法保存图片，请检查SD卡是否挂载");
			}
		}
	}
}

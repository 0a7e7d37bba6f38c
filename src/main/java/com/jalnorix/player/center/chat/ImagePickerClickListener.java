/*
 * Handles the image dialog's two choices. Item 0 opens a chooser for openable images with request
 * code 0. Item 1 starts the camera with request code 1, writing to a timestamped file in the
 * activity's image directory. The photo path is stored in activity.imagePath before launch,
 * because the request-code 1 branch of ImageSendThread reads it from there rather than from the
 * result intent.
 */
package com.jalnorix.player.center.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class ImagePickerClickListener implements DialogInterface.OnClickListener
{
	final ChatroomActivity activity;

	ImagePickerClickListener(ChatroomActivity ca)
	{
		this.activity = ca;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 选择图片
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			// 请求码 0: 选择图片
			activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
		}
		// 拍照
		else if (which == 1) {
			// 照片保存路径
			String imageDir = ChatroomActivity.imageDir;
			// Without mounted external storage the photo could not be written, so a toast replaces
			// the camera launch.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File p = new File(imageDir);
				if (!p.exists()) {
					p.mkdirs();
				}

				// The name has one-second resolution, so two captures within the same second get
				// the same file name.
				String photoName = "temp_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
				Uri uri = Uri.fromFile(new File(imageDir, photoName));

				activity.imagePath = imageDir + photoName;

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				// 请求码 1: 拍照
				activity.startActivityForResult(intent, 1);
			}
			else {
				activity.showToast("无法保存图片，请检查SD卡是否挂载");
			}
		}
	}
}

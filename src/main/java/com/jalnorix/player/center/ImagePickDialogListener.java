/*
 * Starts the image source picked in a two-item dialog on the home activity: item 0 opens a chooser
 * over openable image content with request code 0, and item 1 launches the camera with request
 * code 1 and an output file in imageDir. These codes match ImageUploadThread's gallery and camera
 * modes, and for the camera imagePath is set before capture so the later upload step knows where
 * the photo was written.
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

class ImagePickDialogListener implements DialogInterface.OnClickListener {

	private final CenterHomeActivity activity;

	ImagePickDialogListener(CenterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		if (which == 0) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
			activity.startActivityForResult(wrapperIntent, 0);
		} else if (which == 1) {
			String fileDir = CenterHomeActivity.imageDir;
			// Only with mounted external storage is the directory created and the camera started;
			// otherwise a toast is shown and nothing is launched.
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(fileDir);
				if (!file.exists()) {
					file.mkdirs();
				}

				// Names have one-second resolution, so two captures within the same second get the
				// same file name.
				String format = "yyyyMMddHHmmss";
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				String filename = "temp_" + sdf.format(new Date()) + ".jpg";

				Uri uri = Uri.fromFile(new File(fileDir, filename));
				// The path is joined without a separator, so imageDir must end with one for this
				// to match the file handed to the camera.
				activity.imagePath = fileDir + filename;
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				activity.startActivityForResult(intent, 1);
			} else {
				activity.showToast("无法保存图片，请检查SD卡是否挂载");
			}
		}
	}
}

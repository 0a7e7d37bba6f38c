/*
 * Runs off the UI thread to turn a picked or captured image into an upload: it resolves the source
 * into the activity's imagePath, loads a bitmap to check the image can be read, reuses or writes a
 * "thumb_" compressed copy in imageDir, and uploads that file under the activity's uploadId. The
 * outcome reaches the handler as a Message: what 1 with the response in obj, -1 on failure, 0 when
 * the pick is not a photo. It writes imagePath, thumbPath and imageFile directly on the shared
 * activity.
 */
package com.jalnorix.player.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.jalnorix.player.AppContext;
import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileTypeUtils;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;

import java.io.File;
import java.io.IOException;

class ImageUploadThread extends Thread {

	private final CenterHomeActivity activity;
	// 0: image picked from the gallery, 1: photo taken with the camera
	private final int mode;
	private final Intent intent;
	private final Handler handler;

	ImageUploadThread(CenterHomeActivity activity, int mode, Intent intent,
			Handler handler) {
		this.activity = activity;
		this.mode = mode;
		this.intent = intent;
		this.handler = handler;
	}

	public void run() {
		Bitmap bitmap = null;
		if (mode == 0) {
			// A gallery pick with no intent ends the thread without messaging the handler.
			if (intent == null) {
				return;
			}
			Uri uri = intent.getData();
			// The one-argument lookup is tried first; the activity-based lookup is the fallback
			// when it yields an empty path.
			String temp = BitmapUtil.getPath(uri);
			if (StringUtils.isEmpty(temp)) {
				activity.imagePath = BitmapUtil.getPath(activity, uri);
			} else {
				activity.imagePath = temp;
			}

			File file = FileUtils.getFile(activity.imagePath);
			String fileType = FileTypeUtils.getType(file);
			// Anything not typed "photo" is reported with what 0, which UploadResultHandler
			// answers only by dismissing its progress dialog.
			if (!"photo".equals(fileType)) {
				activity.showToast("请选择图片文件！");
				handler.sendEmptyMessage(0);
				return;
			}

			// On API levels above 7 a stored thumbnail is looked up by file name first; decoding
			// the file at 100x100 is the fallback.
			if (Build.VERSION.SDK_INT > 7) {
				String filename = FileUtils.getFileName(activity.imagePath);
				bitmap = BitmapUtil.getThumbnail(activity, filename, 3);
			}
			if (bitmap == null && !StringUtils.isEmpty(activity.imagePath)) {
				bitmap = BitmapUtil.loadBitmap(activity.imagePath,
						100, 100);
			}
		} else if (mode == 1) {
			// The camera wrote straight to imagePath, which ImagePickDialogListener set before
			// starting the capture.
			if (bitmap == null & !StringUtils.isEmpty(activity.imagePath)) {
				bitmap = BitmapUtil.loadBitmap(activity.imagePath,
						100, 100);
			}
		}

		// If no bitmap could be loaded, the thread ends here without sending any message.
		if (bitmap != null) {
			String fileDir = CenterHomeActivity.imageDir;
			File dir = new File(fileDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String filename = FileUtils.getFileName(activity.imagePath);
			String target = fileDir + filename;
			// A file that is already a thumb_ copy inside imageDir is uploaded as it is, so
			// re-picking an earlier thumbnail does not produce thumb_thumb_ names.
			if (filename.startsWith("thumb_") && new File(target).exists()) {
				activity.thumbPath = target;
				activity.imageFile = new File(activity.thumbPath);
			} else {
				target = "thumb_" + filename;
				activity.thumbPath = fileDir + target;
				// An existing thumbnail with the same name is reused rather than compressed again.
				if (new File(activity.thumbPath).exists()) {
					activity.imageFile = new File(activity.thumbPath);
				} else {
					try {
						BitmapUtil.compressImage(activity, activity.imagePath,
								activity.thumbPath, 800, 80);
						activity.imageFile = new File(activity.thumbPath);
					} catch (IOException e) {
						// A compression failure is only logged here.
						e.printStackTrace();
					}
				}
			}

			if (activity.imageFile != null) {
				Message msg = new Message();
				try {
					String data = AppContext
							.getInstance()
							.settingsStore
							.uploadFiles(activity.uploadId,
									new File[] { activity.imageFile });
					// A response that is empty or lacks the text "Id" counts as failure, as does
					// any exception thrown by the upload.
					if (StringUtils.isEmpty(data) || !data.contains("Id")) {
						msg.what = -1;
					} else {
						// The raw response string goes into obj, which UploadResultHandler splices
						// into a JavaScript call.
						msg.obj = data;
						msg.what = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}

				handler.sendMessage(msg);
			}
		}
	}

}

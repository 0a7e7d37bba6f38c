/*
 * Loads the share preview image off the main thread: a shareImage containing "http:" is first
 * replaced by ToastUtil.toLocalPath, and the result is decoded with the activity's
 * decodeImageFile. onPostExecute fills and shows the image view only for a non-null bitmap.
 */
package com.jalnorix.player;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.jalnorix.player.util.StringUtils;
import com.jalnorix.player.util.ToastUtil;

/**
 * 加载图片
 */
class ShareEditerImageTask extends AsyncTask<Void, Void, Bitmap> {

	final ShareEditerActivity activity;

	ShareEditerImageTask(ShareEditerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... unused) {
		if (!StringUtils.isEmpty(activity.shareImage)) {
			// 判断如果为网络地址则从本地获取
			if (activity.shareImage.contains("http:")) {
				// This write to activity.shareImage happens on the background thread and changes
				// the value the confirm listener later returns.
				activity.shareImage = ToastUtil
						.toLocalPath(activity.shareImage);
			}
		}
		// No image, or one not in the local cache, leaves the image view empty.
		return StringUtils.isEmpty(activity.shareImage) ? null : activity.decodeImageFile(activity.shareImage);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			activity.imageView.setImageBitmap(bitmap);
			activity.imageView.setVisibility(View.VISIBLE);
		}
	}

}

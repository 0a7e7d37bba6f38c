/*
 * Runs off the UI thread after a pick or capture result. It resolves the image path into the
 * activity and builds or reuses a compressed copy named thumb_<name> in picturesDir. It uploads
 * that copy with uploadId and posts the result to the handler: what 1 with the reply as obj, -1 on
 * failure, 0 for a non-image pick. A null pick result, no bitmap or no imageFile ends it without a
 * message.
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

/**
 * 加载选中或拍摄的图片，生成缩略图后上传
 */
class ImageProcessThread extends Thread {
	
	final CenterWebCenterActivity activity;
	
	final int requestCode;
	final Intent data;
	final Handler handler;

	ImageProcessThread(CenterWebCenterActivity activity, int requestCode, Intent data, Handler handler) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.data = data;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Bitmap bmp = null;
		// 加载图片文件
		if (requestCode == 0) {
			if (data == null) return;
			Uri uri = data.getData();
			// The one-argument getPath is tried first; an empty result falls back to the
			// activity-context variant.
			String path = BitmapUtil.getPath(uri);
			if (StringUtils.isEmpty(path)) {
				activity.imagePath = BitmapUtil.getPath(activity, uri);
			} else {
				activity.imagePath = path;
			}
			
			// 检查是否是图片文件
			File file = FileUtils.getFile(activity.imagePath);
			// The type check runs before any decoding, so a non-image stops here with what 0.
			String type = FileTypeUtils.getType(file);
			if (!"photo".equals(type)) {
				activity.showToast("请选择图片文件！");
				handler.sendEmptyMessage(0);
				return;
			} 	
			// Above SDK 7, a thumbnail lookup by file name comes first; if it gives nothing, the
			// file is decoded directly.
			if (Build.VERSION.SDK_INT > 7) {
				String fname = FileUtils.getFileName(activity.imagePath);
				bmp = BitmapUtil.getThumbnail(activity, fname, 3);
			} 
			if (bmp == null && !StringUtils.isEmpty(activity.imagePath)) {
				bmp = BitmapUtil.loadBitmap(activity.imagePath, 100, 100);
			}
		} else if (requestCode == 1) { // 拍照
			// bmp is always null here, so the photo the camera wrote to imagePath is decoded.
			if (bmp == null && !StringUtils.isEmpty(activity.imagePath)) {
				bmp = BitmapUtil.loadBitmap(activity.imagePath, 100, 100);
			}
		}
		if (bmp != null) {
			// 保存缩略图并获得缩略图文件
			String path = CenterWebCenterActivity.picturesDir;
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			String fileName = FileUtils.getFileName(activity.imagePath);
			String photoPath = path + fileName;
			// A picked file already named thumb_ that exists in picturesDir is uploaded as is.
			// Otherwise thumb_ plus the name is reused if present or created by compressImage.
			// Example: /x/a.jpg maps to picturesDir plus thumb_a.jpg.
			if (fileName.startsWith("thumb_") && new File(photoPath).exists()) { // 原始缩略图已存在
				activity.photoPath = photoPath;
				activity.imageFile = new File(activity.photoPath);
			} else {
				activity.photoPath = path + "thumb_" + fileName;
				if (new File(activity.photoPath).exists()) {
					activity.imageFile = new File(activity.photoPath);
				} else {
					// 生成压缩图片
					try {
						// On IOException imageFile is left unchanged; if it is null, no upload or
						// message follows.
						BitmapUtil.compressImage(activity, activity.imagePath, activity.photoPath, 800, 80);
						activity.imageFile = new File(activity.photoPath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (activity.imageFile != null) {
				Message msg = new Message();
				try {		
					String fid = AppContext.getInstance().settingsStore.uploadFiles(activity.uploadId, new File[] { activity.imageFile });
					// Success needs a non-empty reply containing Id. Any other reply, or an
					// exception, gives what -1.
					if (!StringUtils.isEmpty(fid) && fid.contains("Id")) {
						msg.obj = fid;
						msg.what = 1;
					} else {
						msg.what = -1;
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

/*
 * Runs off the UI thread to turn a picked or captured image into an uploaded chat message. It
 * resolves the image path from the result intent for code 0, or from activity.imagePath for code
 * 1. It then loads a small bitmap, whose only role is to confirm the image can be read. Next it
 * finds or creates a thumb_ copy in the image directory and uploads that copy. The outcome is
 * copied into the shared MessageInfo and posted to the handler as what 1 or what -1.
 */
package com.jalnorix.player.center.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Thumbnails;

import com.jalnorix.player.json.MessageInfo;
import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileTypeUtils;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.StringUtils;

import java.io.File;
import java.io.IOException;

class ImageSendThread extends Thread
{
	final ChatroomActivity	activity;
	final int				requestCode;
	final Intent			data;
	final MessageInfo		info;
	final Handler			handler;

	ImageSendThread(ChatroomActivity ca, int requestCode, Intent data, MessageInfo entity, Handler handler)
	{
		this.activity = ca;
		this.requestCode = requestCode;
		this.data = data;
		this.info = entity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		Bitmap bitmap = null;

		// 选择相片.
		if (requestCode == 0) {
			// With no result intent there is no Uri to resolve, so the thread ends without posting
			// anything.
			if (data == null) {
				return;
			}

			Uri uri = data.getData();
			String pickPhotoPath = BitmapUtil.getPath(uri);
			// When the one-argument lookup gives an empty path, the context-based lookup is tried
			// with the same Uri.
			if (StringUtils.isEmpty(pickPhotoPath)) {
				pickPhotoPath = BitmapUtil.getPath((Activity) activity.context, uri);
			}
			activity.imagePath = pickPhotoPath;
			String suffix = FileUtils.getSuffix(activity.imagePath);
			String fileType = FileTypeUtils.getType(suffix);
			// Only files whose suffix maps to the photo type continue; any other file shows a
			// toast and ends the thread with no handler message.
			if (!"photo".equals(fileType)) {
				activity.showToast("请选择图片文件！");
				return;
			}
			else if (Build.VERSION.SDK_INT > 7) {
				String fileName = FileUtils.getFileName(activity.imagePath);
				bitmap = BitmapUtil.getThumbnail((Activity) activity.context, fileName, Thumbnails.MICRO_KIND);
			}

			if (bitmap == null && !StringUtils.isEmpty(activity.imagePath)) {
				bitmap = BitmapUtil.loadBitmap(activity.imagePath, 100, 100);
			}
		}
		// 拍照.
		else if (requestCode == 1) {
			if (bitmap == null && !StringUtils.isEmpty(activity.imagePath)) {
				bitmap = BitmapUtil.loadBitmap(activity.imagePath, 100, 100);
			}
		}

		// If neither lookup produced a bitmap, nothing is uploaded and no message reaches the
		// handler.
		if (bitmap != null) {
			String thumbDir = ChatroomActivity.imageDir;
			File p = new File(thumbDir);
			if (!p.exists()) {
				p.mkdirs();
			}

			String imageName = FileUtils.getFileName(activity.imagePath);
			String thumbPath0 = thumbDir + imageName;
			// 是缩略图.
			if (imageName.startsWith("thumb_") && new File(thumbPath0).exists()) {
				activity.thumbPath = thumbPath0;
				activity.thumbFile = new File(activity.thumbPath);
			}
			// 缩略图文件路径.
			else {
				// For example, photo.jpg becomes thumb_photo.jpg inside imageDir, and an existing
				// file with that name is reused without compressing again.
				thumbPath0 = "thumb_" + imageName;
				activity.thumbPath = thumbDir + thumbPath0;

				// 如果文件存在.
				if (new File(activity.thumbPath).exists()) {
					activity.thumbFile = new File(activity.thumbPath);
				}
				// 文件不存在.
				else {
					// 生成缩略图.
					try {
						// A failed compression is logged and sends nothing, not an earlier thumbnail.
						BitmapUtil.compressImage(activity.context, activity.imagePath, activity.thumbPath, 800, 80);
						activity.thumbFile = new File(activity.thumbPath);
					} catch (IOException e) {
						e.printStackTrace();
						activity.thumbFile = null;
					}
				}
			}

			if (activity.thumbFile != null) {
				Message msg = new Message();
				try {
					// Image uploads go to uploadUrlWithId, whereas VoiceSendThread uses uploadUrl.
					MessageInfo uploadInfo = activity.messageManager.uploadFile(activity.thumbFile, activity.messageManager.uploadUrlWithId);
					// An upload succeeds only when the result has a non-empty FileSrc. The server
					// fields are then copied into the caller's MessageInfo so the handler sees
					// them.
					if (uploadInfo != null && !StringUtils.isEmpty(uploadInfo.FileSrc)) {
						info.ResponseCode = uploadInfo.ResponseCode;
						info.ResponseMsg = uploadInfo.ResponseMsg;
						info.FileName = uploadInfo.FileName;
						info.FileSrc = uploadInfo.FileSrc;
						info.CdnFileSrc = uploadInfo.CdnFileSrc;
						msg.what = 1;
					}
					else {
						info.SendState = (byte) 2;
						msg.what = -1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					info.SendState = (byte) 2;
					msg.what = -1;
				}

				// The same MessageInfo instance is returned in both outcomes, so the handler can
				// either add it or just refresh the list that shows its state.
				msg.obj = info;
				handler.sendMessage(msg);
			}
		}
	}
}

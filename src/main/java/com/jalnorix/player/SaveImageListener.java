/*
 * Saves the viewer's decoded image to a picture folder on the SD card, named by
 * FileUtils.getFileName of the image URL. It then toasts the saved path, or a failure message.
 */
package com.jalnorix.player;

import android.view.View;

import com.jalnorix.player.util.BitmapUtil;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.ToastUtil;

import java.io.File;

class SaveImageListener implements View.OnClickListener {

	private final ImageActivity owner;

	SaveImageListener(ImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Any exception thrown while building the path or saving shows the failure toast instead
		// of the path.
		try {
			String path = FileUtils.getSdcardPath() + "/gamehub_helpers/picture";
			File destDir = new File(path);
			if (!destDir.isDirectory()) {
				destDir.mkdirs();
			}
			BitmapUtil.saveBitmap(path + File.separator + FileUtils.getFileName(owner.url),
					owner.image, 100);
			ToastUtil.showToast(owner, "保存成功: " + "\nsdcard/gamehub_helpers/picture"
					+ File.separator + FileUtils.getFileName(owner.url));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(owner, "保存失败");
		}
	}

}

/*
 * Reports image-load results back to a HotGameItemView. Only a completed load marks the image as
 * loaded and swaps the loading area for the image.
 */
package com.jalnorix.player;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {

	private final HotGameItemView owner;

	ImageLoadCallback(HotGameItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.imageLoaded = true;
		owner.updateImageVisibility();
	}

	/**
	 * A failure leaves imageLoaded false, so the loading area stays visible and a later loadImage
	 * call retries.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}

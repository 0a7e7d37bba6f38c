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
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		owner.imageLoaded = true;
		owner.updateImageVisibility();
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}
}

package com.jalnorix.player;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b;
import com.b.a.b.f.a;

class ImageLoadCallback implements a {

	private final HotGameItemView owner;

	ImageLoadCallback(HotGameItemView owner) {
		this.owner = owner;
	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		owner.imageLoaded = true;
		owner.updateImageVisibility();
	}

	@Override
	public void a(String arg0, View arg1, b arg2) {
	}

	@Override
	public void a(String arg0, View arg1) {
	}

	@Override
	public void b(String arg0, View arg1) {
	}
}

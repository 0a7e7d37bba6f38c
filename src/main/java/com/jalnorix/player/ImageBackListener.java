/*
 * Closes the image viewer screen when the attached view is tapped.
 */
package com.jalnorix.player;

import android.view.View;

class ImageBackListener implements View.OnClickListener {

	private final ImageActivity owner;

	ImageBackListener(ImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}

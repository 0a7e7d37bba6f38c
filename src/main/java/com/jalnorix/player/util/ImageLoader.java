/*
 * Loads one picture from disk into an ImageView at bubble size, using BitmapUtil's scaled decode
 * with a side computed by DisplayUtil.
 */
package com.jalnorix.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a chat picture from its cached file. Not Universal Image Loader.
 */
public class ImageLoader {

	/**
	 * Shows the picture at path in the image view, scaled down to a bubble's size (120 dp a side);
	 * the view keeps its content when the file is missing or no picture. self tells the bubble
	 * (own message or another's) the row shows; both show the picture alike.
	 */
	public static void loadImage(Context context, View itemView, ImageView imageView, String path, boolean self) {
		// Example: at density 2.0 the side is 240 px, so a 1000x800 file decodes with sample 2 as
		// 500x400; the bitmap is not resized any further.
		int side = DisplayUtil.dpToPx(context, 120);
		Bitmap bitmap = BitmapUtil.loadBitmap(path, side, side);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}

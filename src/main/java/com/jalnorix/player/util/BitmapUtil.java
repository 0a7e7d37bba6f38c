/*
 * Static picture helpers built on BitmapFactory, the media store and Bitmap.compress. Every save
 * path ends in the private write, which compresses into a stream opened for the caller and always
 * closes it, turning a false from compress into an IOException. compressImage first uses the
 * scaled decode of loadBitmap(path, width, height), so large files are never decoded at full size,
 * and then applies an exact resize. The media store lookups close their cursors in finally blocks
 * and return null when the resolver or the store gives nothing.
 */
package com.jalnorix.player.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures: saving, loading (whole or scaled down), thumbnails and paths of picked images.
 */
public class BitmapUtil {

	/**
	 * Writes the bitmap to the path, as PNG for a .png name, else as JPEG of the quality.
	 */
	public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
		// The extension check ignores case, so "A.PNG" is also saved as PNG; the quality is passed
		// for PNG too, where compress ignores it.
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		write(bitmap, format, quality, new FileOutputStream(path));
	}

	/**
	 * Writes the bitmap as PNG under the name in the app's files folder.
	 */
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
		// openFileOutput with MODE_PRIVATE replaces any earlier file of that name; quality 100
		// makes no difference to lossless PNG.
		write(bitmap, Bitmap.CompressFormat.PNG, 100, context.openFileOutput(fileName, Context.MODE_PRIVATE));
	}

	/**
	 * The picture saved under the name in the app's files folder, or null.
	 */
	public static Bitmap loadBitmap(Context context, String fileName) {
		return BitmapFactory.decodeFile(new File(context.getFilesDir(), fileName).getPath());
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * The picture decoded at the smallest power-of-two reduction that still covers width x height.
	 */
	public static Bitmap loadBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 4000x3000 file asked for 1000x1000 passes at sample 1 (2000x1500 both cover
		// it), so sample becomes 2; at sample 2 the height test gives 750, which is less than
		// 1000, so the loop stops and the decode is 2000x1500.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The file path of a file: uri, else null.
	 */
	public static String getPath(Uri uri) {
		return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	/**
	 * The file path the media store holds for a content uri, else null.
	 */
	public static String getPath(Activity activity, Uri uri) {
		if (uri == null)
			return null;
		// The projection holds only the DATA column, so index 0 below reads it.
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			// Only the first row counts; a uri the media store doesn't know gives no row and so
			// null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The media store's thumbnail (of the kind, e.g. MICRO_KIND) of the picture with that file
	 * name, or null when the store has none.
	 */
	public static Bitmap getThumbnail(Activity activity, String fileName, int kind) {
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DISPLAY_NAME + "=?",
				new String[] { fileName }, null);
		if (cursor == null)
			return null;
		try {
			if (!cursor.moveToFirst())
				return null;
			// The match is by display name only, so when several pictures share a name, the id of
			// the first row is used.
			return MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), cursor.getLong(0), kind, null);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Writes the picture at src to dst as JPEG of the quality, its longer side at most maxSide.
	 */
	public static void compressImage(Context context, String src, String dst, int maxSide, int quality) throws IOException {
		Bitmap bitmap = loadBitmap(src, maxSide, maxSide);
		if (bitmap == null)
			throw new IOException("not a picture: " + src);
		// With maxSide 1000 and a 2000x1500 decode, scale is 0.5 and the written picture is
		// 1000x750; a decode already within maxSide gives scale 1 or more and keeps its size.
		float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (scale < 1)
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		write(bitmap, Bitmap.CompressFormat.JPEG, quality, new FileOutputStream(dst));
	}

	private static void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, OutputStream out) throws IOException {
		try {
			// compress reports failure by returning false rather than by throwing, so that case
			// becomes an IOException; the stream is closed either way.
			if (!bitmap.compress(format, quality, out))
				throw new IOException("bitmap not written");
		} finally {
			out.close();
		}
	}
}

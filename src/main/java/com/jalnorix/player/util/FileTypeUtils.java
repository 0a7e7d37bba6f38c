/*
 * Sorts files into "photo" or "file" by looking up the lowercased extension in PHOTO_SUFFIXES; the
 * File overload takes the extension from FileUtils.getSuffix.
 */
package com.jalnorix.player.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The kind of a file, by its extension: "photo" for pictures, "file" for anything else.
 */
public class FileTypeUtils {

	static final List<String> PHOTO_SUFFIXES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

	public static String getType(File file) {
		return getType(FileUtils.getSuffix(file.getName()));
	}

	/**
	 * The kind for an extension given with or without its dot.
	 */
	public static String getType(String suffix) {
		if (suffix == null)
			return "file";
		// The leading dot is dropped so ".JPG" and "jpg" both match; an empty suffix, which
		// getSuffix gives for a name with no dot, is "file".
		if (suffix.startsWith("."))
			suffix = suffix.substring(1);
		return PHOTO_SUFFIXES.contains(suffix.toLowerCase()) ? "photo" : "file";
	}
}

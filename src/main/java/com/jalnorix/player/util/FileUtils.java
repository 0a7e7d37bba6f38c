/*
 * Static file helpers over java.io, with paths passed as strings. Names are taken from the part
 * after the last slash, so getFileName, getBaseName and getSuffix work the same on paths and urls.
 * Recursive delete, copy and size walk folders by calling themselves on each child. The writers
 * share one private write that makes parent folders and opens the stream in append or replace
 * mode, and the readers share readBytes, whose null feeds the empty-text and null-JSON fallbacks.
 * Some helpers log an IOException and return a flag or a default, while others throw it to the
 * caller.
 */
package com.jalnorix.player.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paths on the SD card, file names, listing, copying, deleting, writing and reading files, and
 * JSON parsing with Gson.
 */
public class FileUtils {

	/**
	 * The SD card's root folder.
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The app's folder on the SD card.
	 */
	public static String getRootPath() {
		return getSdcardPath() + "/18touch_helpers";
	}

	/**
	 * The last segment of a path or url, with its extension.
	 */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole path comes back; a path ending in "/"
		// gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The last segment of a path or url without its extension: ".../a/save01.zip" gives "save01".
	 */
	public static String getBaseName(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// Only the last dot counts: "a.tar.gz" gives "a.tar", and a name like ".nomedia" gives "".
		return dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * The extension of the path's last segment without its dot, "" when it has none.
	 */
	public static String getSuffix(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// For "a.tar.gz" this is "gz"; ".nomedia" gives "nomedia".
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static File getFile(String path) {
		return new File(path);
	}

	/**
	 * The files in dir whose names end with one of the suffixes (all of them for none), by name;
	 * empty when dir is missing.
	 */
	public static List<File> listFiles(String dir, String[] suffixes) {
		List<File> result = new ArrayList<File>();
		// listFiles returns null for a missing folder or a plain file, which is why the empty list
		// comes back in those cases.
		File[] files = new File(dir).listFiles();
		if (files == null)
			return result;
		// Arrays.sort on File compares the paths, so the order does not depend on what the file
		// system returns.
		Arrays.sort(files);
		for (File file : files) {
			// With no suffixes every file matches; otherwise a suffix is compared as a plain
			// ending without regard to case, so "zip" also takes "A.ZIP", and it works with or
			// without a dot.
			boolean match = suffixes.length == 0;
			for (String suffix : suffixes) {
				match |= file.getName().toLowerCase().endsWith(suffix.toLowerCase());
			}
			if (match)
				result.add(file);
		}
		return result;
	}

	/**
	 * Makes the folder with its parents; true when it exists afterwards.
	 */
	public static boolean ensureDirectory(String dir) {
		File file = new File(dir);
		// isDirectory is checked first because mkdirs returns false for a folder that already
		// exists.
		return file.isDirectory() || file.mkdirs();
	}

	/**
	 * Makes the file (empty) with its folders when missing; true when it exists afterwards.
	 */
	public static boolean ensureFile(String path) {
		File file = new File(path);
		try {
			// The result of the parent's mkdirs is ignored; if the folders can't be made,
			// createNewFile throws and false comes back.
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			// exists is checked first because createNewFile returns false for a file that is
			// already there.
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void deleteFile(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		// Children are deleted first because File.delete does not remove a folder that still holds
		// entries; failures of delete are not reported.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Copies the file, or the folder with all it holds, to dst (the copy's own path).
	 */
	public static void copy(String src, String dst) throws IOException {
		copyFile(new File(src), new File(dst));
	}

	/**
	 * Copies the entries of the folder src into the folder dst. A name "!x" leaves the entry x
	 * out; other names, when given, are the only entries copied.
	 */
	public static void copyFiles(String src, String dst, String[] names) throws IOException {
		List<String> excluded = new ArrayList<String>();
		List<String> included = new ArrayList<String>();
		// Example: {"!cache"} copies everything but cache, {"a", "!b"} copies only a, and an empty
		// array copies all entries.
		for (String name : names) {
			if (name.startsWith("!"))
				excluded.add(name.substring(1));
			else
				included.add(name);
		}
		File[] children = new File(src).listFiles();
		if (children == null)
			throw new IOException("not a folder: " + src);
		// dst is made even when no entry ends up being copied.
		new File(dst).mkdirs();
		for (File child : children) {
			// An entry named both with and without "!" is left out, because exclusion is tested
			// first.
			if (!excluded.contains(child.getName()) && (included.isEmpty() || included.contains(child.getName())))
				copyFile(child, new File(dst, child.getName()));
		}
	}

	public static void copyFile(File src, File dst) throws IOException {
		// A folder is copied by recreating it and calling this method for each child, so the whole
		// tree is copied depth first.
		if (src.isDirectory()) {
			dst.mkdirs();
			for (File child : src.listFiles()) {
				copyFile(child, new File(dst, child.getName()));
			}
			return;
		}
		// Parent folders of the target are made first so that opening the output in a new folder
		// doesn't fail.
		if (dst.getParentFile() != null)
			dst.getParentFile().mkdirs();
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The nested finally blocks close the output before the input, and they close the
				// input even when opening the output throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the bytes to the path (making its folders), replacing what it held. Nothing is
	 * written for null bytes; a failure is only logged.
	 */
	public static void saveToFile(byte[] data, String path) {
		// Null data leaves any existing file untouched.
		if (data == null)
			return;
		try {
			write(path, data, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the text (UTF-8) to the path, replacing its content when overwrite is set, else
	 * adding to it; true when written.
	 */
	public static boolean writeFile(String path, String text, boolean overwrite) {
		try {
			// append is the opposite of overwrite, so passing false adds the text to the end of
			// the file.
			write(path, text.getBytes("UTF-8"), !overwrite);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void write(String path, byte[] data, boolean append) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// The second argument makes FileOutputStream append instead of truncating; a missing file
		// is created in both modes.
		OutputStream out = new FileOutputStream(file, append);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * The file's text (UTF-8), "" when it can't be read.
	 */
	public static String readFile(String path) {
		byte[] data = readBytes(path);
		// A missing path, an unreadable file or a folder all give "", so callers can't tell these
		// cases from an empty file.
		return data == null ? "" : new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	private static byte[] readBytes(String path) {
		File file = new File(path);
		// isFile is false both for folders and for missing paths, and both give null.
		if (!file.isFile())
			return null;
		try {
			InputStream in = new FileInputStream(file);
			try {
				// The buffer is sized from the length at open time; the loop keeps reading because
				// a single read may return fewer bytes than asked.
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0)
						break;
					read += n;
				}
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T parseJson(byte[] data, Class<T> type) {
		// The cast selects the Type overload below, so both forms share one parser.
		return parseJson(data, (Type) type);
	}

	/**
	 * The JSON (UTF-8) read as the type, or null for no data or JSON that doesn't parse.
	 */
	public static <T> T parseJson(byte[] data, Type type) {
		if (data == null)
			return null;
		try {
			// Gson's fromJson returns null for empty text, so an empty file also gives null.
			return new Gson().fromJson(new String(data, java.nio.charset.StandardCharsets.UTF_8), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T loadJson(String path, Class<T> type) {
		return loadJson(path, (Type) type);
	}

	/**
	 * The JSON file read as the type, or null when it is missing or doesn't parse.
	 */
	public static <T> T loadJson(String path, Type type) {
		// readBytes gives null for a missing file, and parseJson passes that back as null.
		return parseJson(readBytes(path), type);
	}

	/**
	 * The bytes of the file, or of all files in the folder and below.
	 */
	public static long getFolderSize(File file) {
		File[] children = file.listFiles();
		// A plain file has no children list, so its own length is the size; a missing path gives 0
		// the same way.
		if (children == null)
			return file.length();
		long size = 0;
		for (File child : children) {
			size += getFolderSize(child);
		}
		return size;
	}

	/**
	 * The size in KB, or in MB from 1 MB on, with two decimals.
	 */
	public static String formatFileSize(long size) {
		// Example: 1536 bytes gives "1.50KB" and 1048576 gives "1.00MB"; String.format uses the
		// default locale, so the decimal sign may be a comma.
		if (size < 1024 * 1024)
			return String.format("%.2fKB", size / 1024.0);
		return String.format("%.2fMB", size / (1024.0 * 1024));
	}

	/**
	 * Opens the file with the app that shows its type (an .apk in the installer); false when the
	 * file is missing or no app opens it.
	 */
	public static boolean openFile(Context context, String path) {
		File file = new File(path);
		if (!file.isFile())
			return false;
		String suffix = getSuffix(path).toLowerCase();
		String mime = "apk".equals(suffix) ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
		// NEW_TASK lets a context that is not an activity start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}

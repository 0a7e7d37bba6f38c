package com.jalnorix.player.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of folders, and the GZIP form of the JSON posted to the servers.
 */
public class ZipUtil {

	/**
	 * GZIP of the UTF-8 bytes of text.
	 */
	public static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write(text.getBytes("UTF-8"));
		gzip.close();
		return bytes.toByteArray();
	}

	/**
	 * Zips the folder dir into zipPath; entry names start with the folder's own name, so unzipping
	 * into the folder's parent gives the folder back.
	 */
	public static void zip(String dir, String zipPath) throws IOException {
		File src = new File(dir);
		File zipFile = new File(zipPath);
		if (zipFile.getParentFile() != null)
			zipFile.getParentFile().mkdirs();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			addEntry(zos, src, src.getName());
		} finally {
			zos.close();
		}
	}

	private static void addEntry(ZipOutputStream zos, File file, String name) throws IOException {
		if (file.isDirectory()) {
			zos.putNextEntry(new ZipEntry(name + "/"));
			zos.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children)
					addEntry(zos, child, name + "/" + child.getName());
			}
		} else {
			zos.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, zos);
			} finally {
				in.close();
			}
			zos.closeEntry();
		}
	}

	/**
	 * Extracts the zip file at zipPath into targetDir.
	 */
	public static void unzip(String zipPath, String targetDir) throws IOException {
		File target = new File(targetDir);
		String root = target.getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File out = new File(target, entry.getName());
				if (!out.getCanonicalPath().startsWith(root))
					throw new IOException("Bad zip entry: " + entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					copy(zis, os);
				} finally {
					os.close();
				}
			}
		} finally {
			zis.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}
}

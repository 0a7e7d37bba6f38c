/*
 * Reads a gzip-compressed tar stream as 512-byte headers, each followed by its data padded to a
 * multiple of 512. extract loops over the headers until it meets one with an empty name, which is
 * how a tar's zero end block reads; text, pad and skip decode header fields and step over data.
 */
package com.jalnorix.player.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks an archive's data (a .tar.gz) into a folder.
 */
public class TarGzUtil {

	/**
	 * Writes the folders and files of the .tar.gz under dir, at their paths in the archive.
	 * Entries whose path would leave dir are skipped.
	 */
	public static void extract(File archive, String dir) throws IOException {
		// The root is made canonical so the prefix test below compares resolved paths on both
		// sides.
		File root = new File(dir).getCanonicalFile();
		DataInputStream in = new DataInputStream(new GZIPInputStream(new BufferedInputStream(new FileInputStream(archive))));
		try {
			byte[] header = new byte[512];
			String longName = null;
			while (true) {
				in.readFully(header);
				String name = text(header, 0, 100);
				if (name.length() == 0)
					break;
				// The size field is octal text, and the leading "0" makes an empty field parse as
				// 0; for example, "00000001750" is 1000 bytes.
				long size = Long.parseLong("0" + text(header, 124, 12).trim(), 8);
				char type = (char) header[156];
				String prefix = text(header, 345, 155);
				// A name read from a preceding 'L' entry replaces this header's truncated name and
				// is used only once; otherwise a ustar prefix is joined in front of the name.
				if (longName != null) {
					name = longName;
					longName = null;
				} else if (prefix.length() > 0 && text(header, 257, 5).equals("ustar")) {
					name = prefix + "/" + name;
				}
				// 'L' entries carry the full path of the next entry as their data; it is kept, its
				// padding is skipped, and the loop moves to the next header.
				if (type == 'L') {
					byte[] data = new byte[(int) size];
					in.readFully(data);
					longName = text(data, 0, data.length);
					skip(in, pad(size));
					continue;
				}
				File target = new File(root, name).getCanonicalFile();
				// The separator is appended so that a sibling such as "/data/outx" doesn't pass as
				// inside "/data/out"; the root itself fails this test.
				boolean inside = target.getPath().startsWith(root.getPath() + File.separator);
				if (type == '5') {
					if (inside)
						target.mkdirs();
				} else if ((type == '0' || type == 0) && inside) {
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[8192];
						long left = size;
						while (left > 0) {
							int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
							if (n < 0)
								throw new IOException("archive ends inside " + name);
							out.write(buffer, 0, n);
							left -= n;
						}
					} finally {
						out.close();
					}
					skip(in, pad(size));
					continue;
				}
				skip(in, size + pad(size));
			}
		} finally {
			in.close();
		}
	}

	private static String text(byte[] b, int offset, int length) {
		int end = offset;
		while (end < offset + length && b[end] != 0)
			end++;
		return new String(b, offset, end - offset, java.nio.charset.StandardCharsets.UTF_8);
	}

	private static long pad(long size) {
		// Example: size 1000 gives 24, bringing the data to 1024 bytes; size 1024 gives 0.
		return (512 - size % 512) % 512;
	}

	private static void skip(DataInputStream in, long n) throws IOException {
		while (n > 0) {
			// readFully is used because InputStream.skip may skip fewer bytes than asked.
			in.readFully(new byte[(int) Math.min(n, 8192)]);
			n -= Math.min(n, 8192);
		}
	}
}

/*
 * Hashes a key with MD5 and writes the 16 digest bytes as 32 lowercase hex digits, giving a name
 * of fixed length.
 */
package com.jalnorix.player.util;

import java.security.MessageDigest;

/**
 * Cache file names for URLs and other keys: the same key always gives the same name.
 */
public class FileNameUtils {

	/**
	 * The MD5 of the key in hex, a name safe in any folder.
	 */
	public static String toFileName(String key) {
		try {
			// String.valueOf makes a null key hash like the text "null" instead of throwing.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

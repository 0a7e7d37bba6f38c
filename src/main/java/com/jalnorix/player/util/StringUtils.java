/*
 * Null-tolerant string tests and int parsing; none of these methods throws on null.
 */
package com.jalnorix.player.util;

/**
 * String checks and number parsing.
 */
public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * True for null, "" or whitespace only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The int an Integer (such as a view tag) or a numeric text stands for; 0 when it is neither.
	 */
	public static int toInt(Object o) {
		if (o instanceof Number)
			return ((Number) o).intValue();
		// Other objects are parsed from their text: " 42 " gives 42 because parseInt trims, while
		// "4.5" or "x" give 0; a Double 4.5 gives 4 through intValue.
		return o == null ? 0 : parseInt(o.toString(), 0);
	}

	public static int parseInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}

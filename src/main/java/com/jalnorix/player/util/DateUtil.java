/*
 * Converts a millisecond span to days by integer division with DAY, so partial days are dropped.
 */
package com.jalnorix.player.util;

/**
 * Date arithmetic on millisecond times.
 */
public class DateUtil {

	static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Whole days from the first time to the second.
	 */
	public static int daysBetween(long from, long to) {
		return (int) ((to - from) / DAY);
	}
}

/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel by adding 0.5
 * before the int cast.
 */
package com.jalnorix.player.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}

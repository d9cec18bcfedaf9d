package com.ld.sdk.charge.util;

import com.ld.sdk.common.util.PriceFormatter;

/**
 * Fen amounts of the charge screens; the formatting is PriceFormatter's.
 */
public class AmountUtil extends PriceFormatter {

	/**
	 * Drops a decimal part, so "1000.0" becomes "1000" and parses as an int.
	 */
	public static String normalizeAmount(String amount) {
		// Throws on null. "12.5" gives "12", which truncates rather than rounds.
		int dot = amount.indexOf('.');
		return dot >= 0 ? amount.substring(0, dot) : amount;
	}
}

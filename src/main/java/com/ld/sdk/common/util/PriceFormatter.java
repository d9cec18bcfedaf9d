/*
 * Turns a cent amount string into a yuan display: whole amounts lose their decimals, and other
 * amounts keep two decimals shown at half size.
 */
package com.ld.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Locale;

public class PriceFormatter {

	public static SpannableString formatPrice(String price) {

		price = centsToYuan(price);

		SpannableString spannableString = null;
		try {
			// Example: 1500 becomes 15.00, the last two chars are 00, so only the integer part 15
			// is returned.
			if (!price.equals("") && price.contains(".") && price.length() > 3) {
				String decimals = price.substring(price.length() - 2, price.length());
				if (decimals.contains("00")) {
					int wholeYuan = Integer.parseInt(price.substring(0, price.length() - 3));
					spannableString = new SpannableString(wholeYuan + "");
					return spannableString;
				}
			}
			if (price.contains(".")) {
				spannableString = new SpannableString(price);
				// Example: 1234 becomes 12.34, and 34 is drawn at half size.
				spannableString.setSpan(new RelativeSizeSpan(0.5f), price.length() - 2, price.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				return spannableString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		spannableString = new SpannableString(price);

		return spannableString;
	}

	public static String centsToYuan(String price) {
		String yuan = "";
		try {
			// Non-numeric input, or input outside the int range, is caught and leaves an empty
			// string, which formatPrice returns unstyled.
			int cents = Integer.valueOf(price).intValue();
			float yuanAmount = cents / 100.0f;
			// Locale.US keeps the decimal separator a dot, which formatPrice searches for.
			yuan = String.format(Locale.US, "%.2f", yuanAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return yuan;
	}

}

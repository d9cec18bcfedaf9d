package com.ld.sdk.charge.util;

import android.content.Context;

/**
 * Remembers the pay way last paid with, so the charge screen selects it next time.
 */
public class ChargeTypePrefs {
	/**
	 * A private preferences file of the host app, shared by every payment.
	 */
	private static final String PREFS_NAME = "ld_charge_type";
	private static final String KEY_PAY_TYPE = "payType";

	/**
	 * 0 when nothing was paid yet, which the pay-type grid treats as "take the first way".
	 */
	public static int getDefaultPayType(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_PAY_TYPE, 0);
	}

	public static void setDefaultPayType(Context context, int payType) {
		// apply writes in the background, yet a read right after already sees the new value.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_PAY_TYPE, payType).apply();
	}
}

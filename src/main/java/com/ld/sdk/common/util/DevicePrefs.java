/*
 * Stores and reads long and boolean values in one private SharedPreferences file, fetching that
 * file afresh from the given context on every call.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePrefs {

	/**
	 * Returns null for a null context, and the public methods call methods on the result directly,
	 * so they need a non-null context.
	 */
	private static SharedPreferences getPrefs(Context context) {
		if (context == null)
			return null;

		return context.getSharedPreferences("device_shared_preferences", Context.MODE_PRIVATE);
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putLong(key, value);
		// commit() writes to storage before returning, so the value is saved once putLong returns.
		editor.commit();
	}

	public static long getLong(Context context, String key) {
		// A missing key reads as 0.
		return getPrefs(context).getLong(key, 0);
	}
	
	public static Boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}
}

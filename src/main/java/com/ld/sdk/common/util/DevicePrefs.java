package com.ld.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePrefs {

	private static SharedPreferences getPrefs(Context context) {
		if (context == null)
			return null;

		SharedPreferences sharedPreferences = context.getSharedPreferences("device_shared_preferences",
				Context.MODE_PRIVATE);
		
		return sharedPreferences;
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor sharedPreferences = getPrefs(context).edit();
		sharedPreferences.putLong(key, value);
		sharedPreferences.commit();
	}

	public static long getLong2(Context context, String key) {
		long savedValue = 0;

		SharedPreferences sharedPreferences = getPrefs(context);
		savedValue = sharedPreferences.getLong(key, 0);

		return savedValue;
	}
	
	public static Boolean getBoolean2(Context context, String key) {

		SharedPreferences sharedPreferences = getPrefs(context);
		Boolean savedValue = sharedPreferences.getBoolean(key, false);

		return savedValue;
	}
}

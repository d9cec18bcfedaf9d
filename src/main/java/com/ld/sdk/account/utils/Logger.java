/*
 * Debug logging that writes only while DEBUG is true, under tag "ldsdk" by default; null messages
 * print as "null".
 */
package com.ld.sdk.account.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "ldsdk";

    public static boolean DEBUG = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}

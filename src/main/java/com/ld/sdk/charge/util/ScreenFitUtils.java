package com.ld.sdk.charge.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen facts the charge layouts are chosen by.
 */
public class ScreenFitUtils {
	/** Set by PayApiImpl from the paying activity before the charge screen is built. */
	public static boolean isLandscape;

	/**
	 * True on an xhdpi or denser screen held in landscape, which gets the _xhdpi layouts.
	 */
	public static boolean isXhdpiAndLandscape(Context context) {
		// DENSITY_XHIGH is 320 dpi, so a 480 dpi phone in landscape qualifies, and the same phone
		// turned to portrait does not.
		return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}

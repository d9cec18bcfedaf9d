package com.ld.sdk.charge.util;

import android.content.Context;

/**
 * Looks resources up by name in the host application's package; the look-up is the common one.
 */
public class ResourceUtil extends com.ld.sdk.common.util.ResourceUtil {

	/**
	 * Only renames the common getIdentifier; the arguments pass through in the same order.
	 */
	public static int getId(Context context, String type, String name) {
		return getIdentifier(context, type, name);
	}
}

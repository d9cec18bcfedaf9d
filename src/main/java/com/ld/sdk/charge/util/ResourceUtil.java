package com.ld.sdk.charge.util;

import android.content.Context;
import android.view.View;

/**
 * Looks resources up by name in the host application's package.
 */
public class ResourceUtil {

	public static int getId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static View findView(Context context, String idName, View root) {
		return root.findViewById(getId(context, "id", idName));
	}
}

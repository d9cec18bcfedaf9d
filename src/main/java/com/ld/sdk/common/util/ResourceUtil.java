/*
 * Resolves resource ids by name against the host app's package at run time; every getter and view
 * finder goes through getIdentifier.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.View;

/**
 * Looks resources up by name in the host app's package. A blank type means "id".
 */
public class ResourceUtil {

    public static int getIdentifier(Context context, String type, String name) {
        if (type == null || type.equals("")) {
            type = "id";
        }
        // Android's getIdentifier returns 0 when the package has no resource of that type and
        // name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static View findView(Context context, String idName, View root) {
        // Searches only root and its descendants; a null root throws here.
        return root.findViewById(getIdentifier(context, "id", idName));
    }

    public static View findViewByName(Context context, String idName, View root) {
        return findView(context, idName, root);
    }
}

/*
 * Shows a message as a short Android toast on the given context.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class LdToastUitl {

    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

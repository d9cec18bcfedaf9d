// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk;

import android.app.Activity;

/**
 * Entry to the host's plugins. The stand-in host has no plugins installed, so a call reaches no
 * one.
 */
public class Extend {
    private static final Extend instance = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int pluginType, Object... params) {
        // no plugins in the stand-in host
    }
}

// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.ex;

import android.util.Log;

/**
 * Collects adapter errors for the host; the stand-in writes them to the log under the step.
 */
public class ExCollector {
    public static void reportError(Exception e, ExNode node) {
        Log.e("ExCollector", String.valueOf(node), e);
    }
}

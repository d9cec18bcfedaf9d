/*
 * Sends a type and position funnel event through AccountManager, with a listener that only logs
 * the response.
 */
package com.ld.sdk.common.util;

import com.ld.sdk.AccountManager;

public class FunnelReporter {
    // 埋点上报
    public static void reportFunnel(int type, int position) {
        AccountManager.getInstance().onFunnel(type, position, new FunnelLogListener());
    }
}

/*
 * Request callback that only logs the result string under the onFunnel tag and ignores the code.
 */
package com.ld.sdk.common.util;

import android.util.Log;

import com.ld.sdk.account.listener.RequestListener;

final class FunnelLogListener implements RequestListener {
    FunnelLogListener() {
    }

    public void callback(int code, String result) {
        Log.d("onFunnel", result);
    }
}

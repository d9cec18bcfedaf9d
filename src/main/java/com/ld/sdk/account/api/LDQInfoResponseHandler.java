/*
 * Parses the LDQ info reply and passes the whole parsed result to the listener; when no listener
 * is set, it does nothing with it.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class LDQInfoResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final LDQInfoListener listener;

    LDQInfoResponseHandler(AccountManager manager, LDQInfoListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        LDQInfoResult result = LDQInfoResult.parse(body);
        if (this.listener != null) {
            // The result is passed on as is, with no status check here.
            this.listener.callback(result);
        }
    }
}

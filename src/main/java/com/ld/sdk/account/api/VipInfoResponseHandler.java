/*
 * Parses the VIP reply and gives only its info field to the listener, with no status check.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.VipResult;
import com.ld.sdk.account.listener.VipInfoListener;

/**
 * VIP-info response handler.
 */
class VipInfoResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final VipInfoListener listener;

    VipInfoResponseHandler(AccountManager manager, VipInfoListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        VipResult result = VipResult.parse(body);
        // Nothing is reported when no listener is set.
        if (this.listener != null) {
            this.listener.callback(result.info);
        }
    }
}

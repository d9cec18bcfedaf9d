/*
 * Parses the LD币 balance reply and forwards its code and info, together with the balance, score,
 * order status, VIP discount and charge fields, in one listener call.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.LdbitNumResult;
import com.ld.sdk.account.listener.LdBitListener;

class LdBitResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final LdBitListener listener;

    LdBitResponseHandler(AccountManager manager, LdBitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        LdbitNumResult result = LdbitNumResult.parse(body);
        if (this.listener != null) {
            // The code is passed through unchecked, so the listener must decide for itself whether
            // the call succeeded.
            this.listener.ldBit(result.code, result.info, result.ldbitNum, result.score,
                    result.orderStatus, result.vipDiscount, result.ldbitCharge);
        }
    }
}

/*
 * Parses the LD币 details reply and gives only its log list to the listener; the code and message
 * are not passed on.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.DetailsListResult;
import com.ld.sdk.account.listener.LdBitDetailsListener;

/**
 * LD币 details response handler.
 */
class LdBitDetailsResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final LdBitDetailsListener listener;

    LdBitDetailsResponseHandler(AccountManager manager, LdBitDetailsListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        DetailsListResult result = DetailsListResult.parse(body);
        // Nothing is reported when no listener is set.
        if (this.listener != null) {
            this.listener.detailsInfo(result.logList);
        }
    }
}

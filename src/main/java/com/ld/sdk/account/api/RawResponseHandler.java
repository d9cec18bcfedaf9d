package com.ld.sdk.account.api;

import com.ld.sdk.account.listener.RequestListener;

/**
 * Simple pass-through handler: hands the raw response body to the listener.
 */
class RawResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;

    RawResponseHandler(AccountManager manager, RequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        // Code is always 0, whatever the body contains.
        this.listener.callback(0, body);
    }
}

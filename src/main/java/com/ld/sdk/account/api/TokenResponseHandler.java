package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StringListResult;

/**
 * Stores the fetched id list; on failure refreshes once and retries.
 */
class TokenResponseHandler implements ResponseCallback {
    final AccountManager manager;

    TokenResponseHandler(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String body) {
        StringListResult result = StringListResult.parse(body);
        // On a failure code, refreshSession runs once. initialized marks that a retry is pending;
        // any later response, success or failure, clears it.
        if (result.code == 0) {
            this.manager.gameIds = result.data;
        } else if (!this.manager.initialized) {
            this.manager.initialized = true;
            this.manager.refreshSession();
            return;
        }
        this.manager.initialized = false;
    }
}

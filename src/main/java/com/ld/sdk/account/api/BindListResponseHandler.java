/*
 * After a bind request, adds the bound account to the manager's shared gameIds list when the reply
 * code is 0, then passes the code and message to the listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StringListResult;
import com.ld.sdk.account.listener.RequestListener;

import java.util.ArrayList;

/**
 * Bound-account-list response: merges new userId into in-memory list.
 */
class BindListResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;
    final String account;

    BindListResponseHandler(AccountManager manager, RequestListener listener, String account) {
        this.manager = manager;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void onResponse(String body) {
        StringListResult result = StringListResult.parse(body);
        // When the listener is null, nothing is changed or reported, even on success.
        if (this.listener != null) {
            if (result.code == 0) {
                // gameIds is created on first use, and the contains check keeps the same account
                // from being listed twice.
                if (this.manager.gameIds == null) {
                    this.manager.gameIds = new ArrayList();
                }
                if (!this.manager.gameIds.contains(this.account)) {
                    this.manager.gameIds.add(this.account);
                }
            }
            this.listener.callback(result.code, result.msg);
        }
    }
}

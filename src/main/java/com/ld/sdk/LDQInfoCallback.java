/*
 * Caches each LDQ response on the manager before passing it on, so fetchLDQInfo can answer later
 * calls from ldqInfo; with a null listener it only caches.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class LDQInfoCallback implements LDQInfoListener {
    final AccountManager manager;
    final LDQInfoListener listener;

    LDQInfoCallback(AccountManager manager, LDQInfoListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void callback(LDQInfoResult result) {
        manager.ldqInfo = result;
        if (listener != null) listener.callback(manager.ldqInfo);
    }
}

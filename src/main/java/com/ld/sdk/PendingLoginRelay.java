/*
 * Delivers a setLoginResult outcome to the manager's pendingLoginListener as it stands when the
 * result arrives; if that is null, for example after onLoginResult, the result is dropped.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class PendingLoginRelay implements LoginListener {
    final AccountManager manager;

    PendingLoginRelay(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        if (manager.pendingLoginListener != null) {
            manager.pendingLoginListener.callback(code, msg, session);
        }
    }
}

/*
 * Passes a login result to the wrapped listener unchanged; that listener must not be null, because
 * callback uses it without a check.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultRelay implements LoginListener {
    final AccountManager manager;
    final LoginListener listener;

    LoginResultRelay(AccountManager manager, LoginListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        listener.callback(code, msg, session);
    }
}

/*
 * Reports the outcome of a follow-up login request: reply code 0 gives 1000 with the account
 * string, and anything else gives 1005 with the server message.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.MessageResult;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

/**
 * Second-stage login callback: reports success or failure with the session.
 */
class LoginResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final LoginListener listener;
    final String account;
    final Session session;

    LoginResponseHandler(AccountManager manager, LoginListener listener, String account, Session session) {
        this.manager = manager;
        this.listener = listener;
        this.account = account;
        this.session = session;
    }

    @Override
    public void onResponse(String body) {
        MessageResult result = MessageResult.parse(body);
        // With no listener, the reply is ignored.
        if (this.listener != null) {
            if (result.code == 0) {
                // Both branches pass the session given at construction, not one parsed from this
                // reply.
                this.listener.callback(1000, this.account, this.session);
            } else {
                this.listener.callback(1005, result.msg, this.session);
            }
        }
    }
}

/*
 * Forwards LoginAccountView's login result to the static deliverLoginResult, together with that
 * view's progress dialog as read at callback time.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginForwarder implements LoginListener {
    final LoginAccountView owner;

    LoginForwarder(LoginAccountView owner) {
        this.owner = owner;
    }

    public void callback(int code, String msg, Session session) {
        LoginAccountView.deliverLoginResult(owner, owner.progressDialog, code, msg, session);
    }
}

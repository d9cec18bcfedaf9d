/*
 * Receives LoginCompleteView's auto-login result and passes it to handleLoginResult, using step 3
 * when the session exists without a phone and step 0 otherwise. A false result sends the page back
 * through returnToAccount.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginCallback implements LoginListener {
    final LoginCompleteView owner;

    LoginCallback(LoginCompleteView owner) {
        this.owner = owner;
    }

    public void callback(int code, String msg, Session session) {
        int step = 0;
        if (session != null && !session.hasPhone) {
            step = 3;
        }
        if (!owner.handleLoginResult(owner.activity, step, code, msg, session, owner.clickListener)) {
            owner.returnToAccount();
        }
    }
}

/*
 * Completes a phone-verification login for VerifyPhoneView. It closes the progress dialog and
 * hands the result to handleLoginResult, passing mode 3 when the session exists without a phone
 * and 0 otherwise, the same rule LoginAccountView uses.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class VerifyPhoneLoginListener implements LoginListener {
    final VerifyPhoneView owner;
    final Dialog dialog;

    VerifyPhoneLoginListener(VerifyPhoneView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message, Session session) {
        this.dialog.dismiss();
        int mode = session != null && !session.hasPhone ? 3 : 0;
        this.owner.handleLoginResult(this.owner.activity, mode, code, message, session, this.owner.outerClickListener);
    }
}

/*
 * Receives the image-check outcome from the dialog opened in loginWithVerify. On success it starts
 * the real login through doLogin with the saved account and listener; on failure it reports
 * Result_Error with a fixed message and a null session.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;

class LoginVerifyCallback implements com.ld.sdk.account.ui.stackview.ImageVerifyCallback {
    final AccountManager owner;
    final AccountInfo info;
    final LoginListener listener;

    LoginVerifyCallback(AccountManager owner, AccountInfo info, LoginListener listener) {
        this.owner = owner;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onVerifyResult(boolean ok) {
        if (ok) {
            owner.doLogin(info, listener);
        } else {
            listener.callback(ResultCode.Result_Error, "验证失败", null);
        }
    }
}

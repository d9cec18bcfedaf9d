/*
 * Handles the reply to the login page's SMS-code request. The progress dialog always closes. Code
 * 1000 moves focus to the code field and starts LoginHelper's countdown on the owner's forget
 * text; any other code shows the message as a toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class LoginCodeRequestListener implements RequestListener {
    final LoginAccountView owner;
    final Dialog dialog;

    LoginCodeRequestListener(LoginAccountView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            this.owner.passwordEdit.setFocusable(true);
            this.owner.passwordEdit.setFocusableInTouchMode(true);
            this.owner.passwordEdit.requestFocus();
            LoginHelper.toastAndStartCountdown(this.owner.activity, message, this.owner.forgetText);
        } else {
            LdToastUitl.ToastMessage(this.owner.activity, message);
        }

    }
}

/*
 * Handles the reply to VerifyPhoneView's SMS-code request. The progress dialog closes in every
 * case; code 1000 starts LoginHelper's countdown on the get-code text, and any other code shows
 * the message as a toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyPhoneSmsListener implements RequestListener {
    final VerifyPhoneView owner;
    final Dialog dialog;

    VerifyPhoneSmsListener(VerifyPhoneView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            LoginHelper.toastAndStartCountdown(this.owner.activity, message, this.owner.getCodeText);
        } else {
            LdToastUitl.ToastMessage(this.owner.activity, message);
        }

    }
}

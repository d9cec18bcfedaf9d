/*
 * Receives PhoneRegisterView's registration result. It clears the view's registering flag so
 * another submit is possible, closes the progress dialog, and passes the outcome to
 * handleRegisterResult with step 4 and the submitted AccountInfo.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class SubmitResultListener implements RequestListener {
    final PhoneRegisterView owner;
    final Dialog dialog;
    final Activity activity;
    final AccountInfo info;

    SubmitResultListener(PhoneRegisterView owner, Dialog dialog, Activity activity, AccountInfo info) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void callback(int code, String message) {
        this.owner.registering = false;
        this.dialog.dismiss();
        this.owner.handleRegisterResult(this.activity, 4, code, message, this.info, this.owner.clickListener);
        // The phone, password and code fields are cleared only for code 1000; any other code
        // leaves the input in place for a resubmit.
        if (code == 1000) {
            this.owner.phoneField.setText("");
            this.owner.passwordField.setText("");
            this.owner.codeField.setText("");
        }
    }
}

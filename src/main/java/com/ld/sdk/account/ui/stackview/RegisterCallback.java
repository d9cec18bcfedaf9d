/*
 * Completes RegisterView.submitRegister. It clears the registering flag first, so a retry is
 * possible even after a failure, then lets handleRegisterResult save and navigate as step 1 or
 * toast the error. On code 1000 it also empties all three input fields.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class RegisterCallback implements RequestListener {
    final RegisterView owner;
    final Activity activity;
    final AccountInfo accountInfo;

    RegisterCallback(RegisterView owner, Activity activity, AccountInfo accountInfo) {
        this.owner = owner;
        this.activity = activity;
        this.accountInfo = accountInfo;
    }

    public void callback(int code, String msg) {
        owner.registering = false;
        owner.handleRegisterResult(this.activity, 1, code, msg, accountInfo, owner.clickListener);
        if (code == 1000) {
            owner.usernameField.setText("");
            owner.passwordField.setText("");
            owner.confirmPasswordField.setText("");
        }
    }
}

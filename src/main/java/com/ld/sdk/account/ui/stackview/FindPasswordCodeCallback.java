package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Handles the reply to a find-password SMS code request and dismisses its progress dialog.
 */
class FindPasswordCodeCallback implements RequestListener {
    final FindPasswordView owner;
    final Dialog dialog;
    final Activity activity;

    FindPasswordCodeCallback(FindPasswordView owner, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            LoginHelper.toastAndStartCountdown(this.activity, message, this.owner.getCodeView);
        } else {
            LdToastUitl.ToastMessage(this.activity, message);
        }
    }
}

package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Handles the reply to an SMS code request (bind phone, phone registration, find password) and
 * dismisses its progress dialog.
 */
class CodeRequestCallback implements RequestListener {
    final TextView getCodeView;
    final Dialog dialog;
    final Activity activity;

    /**
     * Shortcut for the bind page, whose get-code text gets the countdown.
     */
    CodeRequestCallback(BindPhoneView owner, Dialog dialog, Activity activity) {
        this(owner.getCodeView, dialog, activity);
    }

    /**
     * getCodeView is the text that counts down after a code is sent. Each page passes its own.
     */
    CodeRequestCallback(TextView getCodeView, Dialog dialog, Activity activity) {
        this.getCodeView = getCodeView;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        // On 1000 the get-code text starts its countdown; otherwise the message is only shown.
        if (code == 1000) {
            LoginHelper.toastAndStartCountdown(this.activity, message, this.getCodeView);
        } else {
            LdToastUitl.ToastMessage(this.activity, message);
        }
    }
}

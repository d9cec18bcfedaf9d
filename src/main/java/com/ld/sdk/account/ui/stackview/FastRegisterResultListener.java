package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Receives the result of a fast register and passes it back to the page with its progress dialog.
 */
class FastRegisterResultListener implements RequestListener {
    final FastRegisterView owner;
    final Dialog dialog;
    final Activity activity;
    final AccountInfo info;

    FastRegisterResultListener(FastRegisterView owner, Dialog dialog, Activity activity, AccountInfo info) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void callback(int code, String message) {
        // This listener does not close the dialog. It passes the dialog and the account info that
        // was sent to onRegisterResult.
        this.owner.onRegisterResult(this.activity, this.dialog, code, message, this.info);
    }
}

package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;
import android.view.View;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Handles the reply to a bind-phone request. The session's mobile is already saved by the account
 * layer on success.
 */
class BindRequestCallback implements RequestListener {
    final BindPhoneView owner;
    final Dialog dialog;

    BindRequestCallback(BindPhoneView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message) {
        // The dialog is closed before any branch, so every reply ends the progress.
        this.dialog.dismiss();
        // Any code other than 1000 is a failure: only the message is shown and the page stays.
        if (code != 1000) {
            LoginHelper.toastMessage(this.owner.activity, message);
        } else if (this.owner.phoneStep != 0) {
            // A page opened with a step (43: binding demanded at login) goes on with that tag, so
            // 11 returns to account login to log in again with the bound phone.
            LoginHelper.toastMessage(this.owner.activity, message);
            // The step tag is replayed through the shared click listener on a view that is never
            // attached.
            View view = new View(this.owner.activity);
            view.setTag(Integer.valueOf(this.owner.phoneStep));
            view.setOnClickListener(this.owner.clickListener);
            view.performClick();
        } else {
            LoginHelper.toastAndFinishLogin(this.owner.activity, message);
        }
    }
}

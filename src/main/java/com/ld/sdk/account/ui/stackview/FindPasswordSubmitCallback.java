package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Handles the reply to a find-password request: the message is always shown, and on 1000 the page
 * is left.
 */
class FindPasswordSubmitCallback implements RequestListener {
    final FindPasswordView owner;
    final Dialog dialog;
    final Activity activity;

    FindPasswordSubmitCallback(FindPasswordView owner, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String message) {
        // Closed first, so the dialog never stays up after the reply.
        this.dialog.dismiss();
        LoginHelper.toastMessage(this.activity, message);
        if (code == 1000) {
            // Only on 1000 is the page left. Any other code keeps the fields for another try.
            this.owner.leave(this.activity);
        }
    }
}

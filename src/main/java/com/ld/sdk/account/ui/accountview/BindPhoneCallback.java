package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Result of binding a phone: closes the progress dialog, shows the message and, on success (1000),
 * leaves the page through the shared listener with the back tag OPERATE_JUMP_ACCOUNT_BACK.
 */
class BindPhoneCallback implements RequestListener {
    final UnbindPhoneView owner;
    final Dialog dialog;
    final Activity activity;
    final View.OnClickListener clickListener;

    BindPhoneCallback(UnbindPhoneView owner, Dialog dialog, Activity activity, View.OnClickListener clickListener) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void callback(int code, String msg) {
        // Dismissed first, on every result, so the progress dialog never outlives the request.
        dialog.dismiss();
        LdToastUitl.ToastMessage(activity, msg);
        if (code == 1000) {
            // A throwaway view carries the tag so the shared click listener can tell which action
            // is meant.
            View back = new View(activity);
            back.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BACK);
            back.setOnClickListener(clickListener);
            // Fires the listener at once; the view is never added to a layout.
            back.performClick();
        }
    }
}

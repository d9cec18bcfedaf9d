/*
 * Dismiss hook for UserNoticeDialog that reports true to the caller's DismissCallback, if one was
 * given, each time the dialog closes.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class UserNoticeDismissListener implements DialogInterface.OnDismissListener {
    final UserNoticeDialog owner;
    final DismissCallback callback;

    UserNoticeDismissListener(UserNoticeDialog owner, DismissCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(callback != null){
            callback.onDismissed(true);
        }
    }
}

package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class NoticeDismissListener implements DialogInterface.OnDismissListener {
    final UserNoticeDialog owner;
    final DismissCallback callback;

    NoticeDismissListener(UserNoticeDialog owner, DismissCallback callback){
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

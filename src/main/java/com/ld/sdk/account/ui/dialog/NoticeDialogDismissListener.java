/*
 * Relays a notice dialog's dismissal to the caller's DismissCallback, always passing true, and
 * does nothing when no callback was set.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class NoticeDialogDismissListener implements DialogInterface.OnDismissListener {
    NoticeDialogDismissListener(NoticeDialog owner, DismissCallback listener) {
        this.owner = owner;this.listener=listener;
    }

    final NoticeDialog owner;
    final DismissCallback listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
       if(listener!=null){
           listener.onDismissed(true);
       }
    }
}

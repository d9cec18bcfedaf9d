/*
 * Relays an announcement dialog's dismissal to the caller's DismissCallback, always passing true,
 * and does nothing when no callback was given.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class AnnouncementDismissListener implements DialogInterface.OnDismissListener {
    AnnouncementDismissListener(AnnouncementDialog owner,  DismissCallback listener) {
        this.owner = owner;this.listener=listener;
    }

    final AnnouncementDialog owner;
    final DismissCallback listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
       if(listener!=null){
           listener.onDismissed(true);
       }
    }
}

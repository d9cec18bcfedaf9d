/*
 * Close-icon handler for IdCardVerifyDialog that reports false, an empty string and false to the
 * VerifyIdCardListener, then dismisses the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.api.VerifyIdCardListener;

class IdCardCloseListener implements View.OnClickListener {
    final IdCardVerifyDialog owner;

    final VerifyIdCardListener listener;

    IdCardCloseListener(IdCardVerifyDialog owner, VerifyIdCardListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.callback(false, "", false);
        owner.dismissDialog();
    }
}

/*
 * Handles the exit button of a TipsDialog: it cancels the dialog if it is showing, then calls
 * confirmCallback.onDismiss when one is set, even if the dialog was already hidden.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class TipsConfirmListener implements View.OnClickListener {
    TipsConfirmListener(TipsDialog owner) {
        this.owner = owner;
    }

    final TipsDialog owner;

    @Override
    public void onClick(View v) {
        if (owner.isShowing()) {
            owner.cancel();
        }
        if (owner.confirmCallback != null) {
            owner.confirmCallback.onDismiss();
        }

    }
}

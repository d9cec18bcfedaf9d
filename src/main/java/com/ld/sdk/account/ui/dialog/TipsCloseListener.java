/*
 * Handles the close icon of a TipsDialog: it cancels the dialog if it is showing, then calls
 * closeCallback.onClose when one is set, even if the dialog was already hidden.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {
    TipsCloseListener(TipsDialog owner) {
        this.owner = owner;
    }

    final TipsDialog owner;

    @Override
    public void onClick(View v) {
        if (owner.isShowing()) {
            owner.cancel();
        }
        if (owner.closeCallback != null) {
            owner.closeCallback.onClose();
        }
    }
}

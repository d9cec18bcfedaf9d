/*
 * Click handler for a dialog action button. It dismisses the dialog first, then runs the callback.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CommonDialogActionListener implements View.OnClickListener {
    CommonDialogActionListener(CommonDialog dialog, ActionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    final CommonDialog dialog;
    final ActionCallback callback;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null callback is allowed and turns the button into a plain close.
        if (callback != null) {
            callback.onAction();
        }
    }
}

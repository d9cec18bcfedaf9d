package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows BACK so the dialog only closes through its action.
 */
class CommonDialogKeyListener implements DialogInterface.OnKeyListener {
    CommonDialogKeyListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    final CommonDialog dialog;

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Every BACK event, both down and up, is consumed; other keys go on to the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

/*
 * Dismisses the BitDescriptionDialog it holds whenever its view is clicked.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    CloseDialogListener(BitDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    final BitDescriptionDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click handler that only dismisses the given dialog, with no callback, for close buttons.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CommonDialogCloseListener implements View.OnClickListener {
    CommonDialogCloseListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    final CommonDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

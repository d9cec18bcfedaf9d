/*
 * Stops the animation of the loading dialog it was built with whenever that dialog is dismissed,
 * and ignores the interface argument.
 */
package com.ld.sdk.common.util;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    ProgressDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.stopAnimation();
    }
}

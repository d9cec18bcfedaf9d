/*
 * Builds the SDK's tips and loading dialogs: the tips dialog is shown only while the activity is
 * alive, and the loading dialog is shown, animated and set to stop its animation when dismissed.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ld.sdk.account.ui.dialog.TipsDialog;

public class LdDialogHelper {

	private static TipsDialog showTips(Activity activity) {
		TipsDialog tipsDialog = null;

		if (activity != null && !activity.isFinishing()) {
			tipsDialog = new TipsDialog(activity);
			tipsDialog.show();
		} else {
			// A null or finishing activity still gets a dialog object, but it is not shown.
			tipsDialog = new TipsDialog(activity);
		}

		return tipsDialog;
	}

	public static TipsDialog showTipsOnlyNoClose(Activity activity) {
		return showTips(activity);
	}

    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, 0.8f);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // The listener stops the frame animation started two lines below once the dialog is
        // dismissed.
        dialog.setOnDismissListener(new ProgressDismissListener(dialog));
        dialog.show();
        dialog.startAnimation();

        return dialog;
    }
}

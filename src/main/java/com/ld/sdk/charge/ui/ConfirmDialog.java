/*
 * Builds a two-button dialog on ChargeDialog showing the message; the left button, labelled 确定,
 * closes it and reports true to the callback, the right one is handled by CancelClickListener.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.View;

/**
 * 确定/取消对话框，用户的选择交给BooleanCallback
 */
public class ConfirmDialog extends ChargeDialog {
	BooleanCallback callback;

	public ConfirmDialog(Context context, String message, BooleanCallback callback) {
		super(context);
		this.callback = callback;
		setContent(message);
		showActionLayout();
		setLeftRightText("确定", "取消");
		setLeftRightListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// A null callback is allowed; confirming then only closes the dialog.
				if (ConfirmDialog.this.callback != null) {
					ConfirmDialog.this.callback.onResult(true);
				}
			}
		}, new CancelClickListener(this));
	}
}

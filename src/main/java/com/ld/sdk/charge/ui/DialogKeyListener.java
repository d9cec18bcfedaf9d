package com.ld.sdk.charge.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows BACK so the dialog only closes through its action.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ChargeDialog dialog;

	DialogKeyListener(ChargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		// Returns true for every BACK event, both down and up; other keys are handled normally.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}

/*
 * Single-method callback interface; onClose takes no arguments and returns nothing.
 */
package com.ld.sdk.account.ui.dialog;

public interface DialogCloseCallback {
	public void onClose();
}

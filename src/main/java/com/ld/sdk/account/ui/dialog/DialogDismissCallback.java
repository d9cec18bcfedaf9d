/*
 * Single-method callback interface; onDismiss takes no arguments and returns nothing.
 */
package com.ld.sdk.account.ui.dialog;

public interface DialogDismissCallback {
	public void onDismiss();
}

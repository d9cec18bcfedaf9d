/*
 * Callback type adding a no-argument onAction to ActionCallback.
 */
package com.ld.sdk.account.ui.dialog;

public interface DialogActionCallback extends ActionCallback {
	public void onAction();
}

/*
 * Callback that the dismiss listeners in this package invoke on dismissal, always passing true.
 */
package com.ld.sdk.account.ui.dialog;

public interface DismissCallback {
    public void onDismissed(boolean handled);
}

package com.ld.sdk.account.ui.stackview;

/**
 * Result of the image check shown by ImageVerifyDialog; true means the check was passed.
 */
public interface ImageVerifyCallback {
    /**
     * Called at most once per dialog, on the UI thread. false also when the dialog is closed.
     */
    void onVerifyResult(boolean ok);
}

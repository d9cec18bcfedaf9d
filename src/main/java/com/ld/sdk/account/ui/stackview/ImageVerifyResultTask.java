package com.ld.sdk.account.ui.stackview;

/**
 * Carries a result from the check page's script thread to the UI thread.
 */
class ImageVerifyResultTask implements Runnable {
    final ImageVerifyDialog owner;
    final boolean ok;

    ImageVerifyResultTask(ImageVerifyDialog owner, boolean ok) {
        this.owner = owner;
        this.ok = ok;
    }

    @Override
    public void run() {
        // report drops the result if the dialog was already answered or closed.
        this.owner.report(this.ok);
    }
}

/*
 * Runnable that LoginCompleteView posts with a 1500 ms delay so that its autoLogin runs then.
 */
package com.ld.sdk.account.ui.stackview;

class AutoLoginTask implements Runnable {
    final LoginCompleteView owner;

    AutoLoginTask(LoginCompleteView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.autoLogin();
    }
}

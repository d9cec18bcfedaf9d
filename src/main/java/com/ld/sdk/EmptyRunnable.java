package com.ld.sdk;

/**
 * Runs on the main thread and does nothing.
 */
class EmptyRunnable implements Runnable {
    final AccountDataListener outer;

    EmptyRunnable(AccountDataListener accountDataListener) {
        this.outer = accountDataListener;
    }

    @Override
    public void run() {

    }
}

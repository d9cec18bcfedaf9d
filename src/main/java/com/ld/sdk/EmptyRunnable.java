/*
 * Posted to the main handler by AccountDataListener. Its run method does nothing.
 */
package com.ld.sdk;

class EmptyRunnable implements Runnable {
    final AccountDataListener listener;

    EmptyRunnable(AccountDataListener accountDataListener) {
        this.listener = accountDataListener;
    }

    @Override
    public void run() {

    }
}

/*
 * Runs on the main thread after the retry delay. It starts postWithRetry again with the same URL,
 * body, delay and callback, and one retry fewer.
 */
package com.ld.sdk.common.net;

class RetryRunnable implements Runnable {
    final RetryCallback retryCallback;

    RetryRunnable(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void run() {
        AsyncHttp.postWithRetry(this.retryCallback.url, this.retryCallback.body, this.retryCallback.retries - 1, this.retryCallback.delayMillis, this.retryCallback.callback);
    }
}

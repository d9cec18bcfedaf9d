package com.ld.sdk.common.net;

class RetryRunnable implements Runnable {
    final RetryCallback retryTask;

    RetryRunnable(RetryCallback retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        // Each retry builds a new RetryCallback with one fewer retry, so the chain ends when the
        // count reaches 0.
        AsyncHttp.postWithRetry(this.retryTask.url, this.retryTask.body, this.retryTask.retries - 1, this.retryTask.delayMillis, this.retryTask.callback);
    }
}

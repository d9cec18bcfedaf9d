/*
 * Wraps the caller's callback for postWithRetry and passes success straight through. Each failure
 * with retries left schedules a RetryRunnable after delayMillis, and that runnable starts a new
 * attempt with one retry fewer. Only an attempt made with zero retries left forwards onFailure to
 * the caller.
 */
package com.ld.sdk.common.net;

// Re-posts the request after a delay until no retries are left
final class RetryCallback implements Callback {
    final Callback callback;
    final int retries;
    final String url;
    final byte[] body;
    final int delayMillis;

    RetryCallback(Callback callback, int retries, String url, byte[] body, int delayMillis) {
        this.callback = callback;
        this.retries = retries;
        this.url = url;
        this.body = body;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onSuccess(String result) {
        this.callback.onSuccess(result);
    }

    @Override
    public void onFailure() {
        if(this.retries > 0) {
            AsyncHttp.postDelayed(new RetryRunnable(this), this.delayMillis);
        } else {
            this.callback.onFailure();
        }

    }
}

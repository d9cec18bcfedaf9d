/*
 * Carries one progress snapshot, bytes sent so far and the total, to the main thread and hands it
 * to the caller's callback.
 */
package com.ld.sdk.account.api;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class ProgressRunnable implements Runnable {
    final long currentSize;
    final PutObjectRequest request;
    final long totalSize;
    final ProgressCallbackWrapper wrapper;

    ProgressRunnable(ProgressCallbackWrapper wrapper, PutObjectRequest request, long currentSize, long totalSize) {
        this.wrapper = wrapper;
        this.request = request;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        // Callers may pass a null progress callback; updates are then dropped here instead of
        // failing.
        if (this.wrapper.progressCallback != null) {
            this.wrapper.progressCallback.onProgress(this.request, this.currentSize, this.totalSize);
        }
    }
}

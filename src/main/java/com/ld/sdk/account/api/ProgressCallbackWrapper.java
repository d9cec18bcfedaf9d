/*
 * Forwards OSS upload progress from the client's callback thread to the caller's callback by
 * posting each update to AccountHttpApi.mainHandler.
 */
package com.ld.sdk.account.api;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class ProgressCallbackWrapper implements OSSProgressCallback<PutObjectRequest> {
    final OSSProgressCallback<PutObjectRequest> progressCallback;
    final AccountHttpApi uploader;

    ProgressCallbackWrapper(AccountHttpApi uploader, OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.uploader = uploader;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        dispatchProgress(putObjectRequest, currentSize, totalSize);
    }

    /**
     * One ProgressRunnable is posted per update, and a null caller callback is checked only when
     * it runs. mainHandler must already exist from init.
     */
    public void dispatchProgress(PutObjectRequest object, long currentSize, long totalSize) {
        this.uploader.mainHandler.post(new ProgressRunnable(this, object, currentSize, totalSize));
    }
}

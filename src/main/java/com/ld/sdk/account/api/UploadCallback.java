/*
 * Receives the OSS put result and turns it into main-thread work. Success posts an
 * ImageUploadTask, and failures post runnables for client or service errors. uploadMode is the
 * type given to the upload, with -1 meaning an avatar.
 */
package com.ld.sdk.account.api;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ld.sdk.account.listener.UploadImageListener;

class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UploadImageListener listener;
    final AccountHttpApi uploader;
    /**
     * -1 for avatar uploads, otherwise the article type. ImageUploadTask reads it to choose the
     * follow-up step.
     */
    final int uploadMode;

    UploadCallback(AccountHttpApi uploader, int uploadMode, UploadImageListener listener) {
        this.uploader = uploader;
        this.uploadMode = uploadMode;
        this.listener = listener;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        onUploadError(request, clientExcepion, serviceException);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        onUploadSuccess(request, result);
    }

    public void onUploadSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
        this.uploader.mainHandler.post(new ImageUploadTask(this, putObjectRequest));
    }

    /**
     * Client and service exceptions are checked separately, so if both are non-null, two runnables
     * are posted. Client errors are also logged after their runnable is posted.
     */
    public void onUploadError(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
        if (clientExcepion != null) {
            this.uploader.mainHandler.post(new UploadFailureRunnable(this));
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            this.uploader.mainHandler.post(new UploadErrorRunnable(this, serviceException));
        }
    }
}

/*
 * A Runnable that reports an OSS service error to the upload callback's listener with code 0,
 * giving the raw message and the error code.
 */
package com.ld.sdk.account.api;

import com.alibaba.sdk.android.oss.ServiceException;

class UploadErrorRunnable implements Runnable {

    final UploadCallback callback;
    final ServiceException error;

    UploadErrorRunnable(UploadCallback callback, ServiceException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.listener.callBack(0, "上传失败，" + error.getRawMessage() + "，错误码 " + error.getErrorCode());
    }
}

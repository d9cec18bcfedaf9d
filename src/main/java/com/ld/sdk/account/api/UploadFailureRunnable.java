/*
 * A Runnable that reports a failed upload to the upload callback's listener with code 0 and a
 * network-error message.
 */
package com.ld.sdk.account.api;

class UploadFailureRunnable implements Runnable {

    final UploadCallback callback;

    UploadFailureRunnable(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void run() {
        callback.listener.callBack(0, "上传失败，网络异常");
    }
}

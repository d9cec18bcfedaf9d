/*
 * Passes a request's code and message unchanged to the listener held by the parent of the given
 * ImageUploadTask.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.listener.RequestListener;

class UploadTaskRequestListener implements RequestListener {

    final ImageUploadTask parent;

    UploadTaskRequestListener(ImageUploadTask parent) {
        this.parent = parent;
    }

    @Override
    public void callback(int code, String msg) {
        parent.parent.listener.callBack(code, msg);
    }
}

/*
 * Runs on the main handler after a successful put and passes the image's public URL on.
 */
package com.ld.sdk.account.api;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class ImageUploadTask implements Runnable {
    final UploadCallback parent;
    final PutObjectRequest request;

    ImageUploadTask(UploadCallback parent, PutObjectRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void run() {
        // The URL is the configured public prefix followed by the object key, with no separator
        // added.
        String imageUrl = AccountConfig.getInstance().getOssPublicUrl() + this.request.getObjectKey();
        // Mode -1 (avatar) continues with a portrait update; any other mode reports status 1 with
        // the URL.
        if (this.parent.uploadMode == -1) {
            AccountManager.getInstance().uploadPortrait(imageUrl, new UploadTaskRequestListener(this));
        } else {
            this.parent.listener.callBack(1, imageUrl);
        }
    }
}

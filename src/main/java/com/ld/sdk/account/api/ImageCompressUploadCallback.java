package com.ld.sdk.account.api;

import com.ld.sdk.account.imagecompress.OnCompressListener;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.listener.UploadImageListener;

import java.io.File;

/**
 * Bridges image compression to upload: a compressed file is uploaded with the stored type, folder and
 * progress callback, and a compression failure goes to the listener with code 0.
 */
class ImageCompressUploadCallback implements OnCompressListener {
    final int uploadType;
    final String dirName;
    final OSSProgressCallback progressCallback;
    final UploadImageListener listener;
    final AccountHttpApi owner;

    ImageCompressUploadCallback(AccountHttpApi owner, int uploadType, String dirName,
                                   OSSProgressCallback progressCallback, UploadImageListener listener) {
        this.owner = owner;
        this.uploadType = uploadType;
        this.dirName = dirName;
        this.progressCallback = progressCallback;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        // The compressed file's path, not the source image, is what gets uploaded.
        owner.prepareAndUpload(file.getPath(), uploadType, dirName, progressCallback,
                listener);
    }

    @Override
    public void onError(Throwable e) {
        this.listener.callBack(0, "压缩图片失败");
    }
}

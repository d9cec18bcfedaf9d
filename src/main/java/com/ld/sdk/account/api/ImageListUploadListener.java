/*
 * Uploads a list of images one after another by acting as the listener for each single upload.
 * Every completion advances the listIndex kept on AccountHttpApi and, on success (code 1), adds
 * the returned info to results. It then starts the next file through compressAndUpload, with this
 * same object as its listener.
 */
package com.ld.sdk.account.api;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;

import java.util.List;

class ImageListUploadListener implements UploadImageListener {

    final int type;
    final List<String> files;
    final UploadImageListListener listener;
    final OSSProgressCallback progressCallback;
    final List<String> results;
    final AccountHttpApi manager;

    ImageListUploadListener(AccountHttpApi manager, List<String> results, UploadImageListListener listener, List<String> files, int type, OSSProgressCallback progressCallback) {
        this.manager = manager;
        this.results = results;
        this.listener = listener;
        this.files = files;
        this.type = type;
        this.progressCallback = progressCallback;
    }

    @Override
    public void callBack(int code, String info) {
        // listIndex is raised before any check and must start at 0. With a listener, the first
        // failure is reported and the remaining files are not uploaded; with a null listener a
        // failure is skipped and the next file still uploads.
        manager.listIndex++;
        if (code == 1)
            results.add(info);
        else if (listener != null) {
            listener.callBack(code, info, null);
            return;
        }
        // With three files, the third completion makes listIndex 3, and the collected results are
        // reported with code 1.
        if (manager.listIndex == files.size()) {
            if (listener != null) {
                listener.callBack(1, "上传成功", results);
            }
        } else {
            manager.compressAndUpload(files.get(manager.listIndex), type, "appimg/article/", progressCallback, this);
        }
    }
}

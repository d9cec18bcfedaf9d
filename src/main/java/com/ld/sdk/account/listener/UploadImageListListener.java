/*
 * Callback for an image-list upload, giving a code, a message and the URLs.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface UploadImageListListener {
    void callBack(int code, String msg, List<String> urls);
}

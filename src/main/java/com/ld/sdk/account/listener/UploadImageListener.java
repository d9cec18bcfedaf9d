package com.ld.sdk.account.listener;

/**
 * Single-image upload result; see the code meanings on callBack.
 */
public interface UploadImageListener {
    /** code 1 = ok (info is the url), 0 = failed (info is the message). */
    void callBack(int code, String info);
}

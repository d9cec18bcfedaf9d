package com.ld.sdk.account.api;

/**
 * Init result for the game: code 0 is success, 1 failure.
 */
public interface InitCallBack {
    /**
     * desc explains the result; branch on code only.
     */
    void callback(int code, String desc);
}

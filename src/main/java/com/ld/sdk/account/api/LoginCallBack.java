package com.ld.sdk.account.api;

/**
 * Login result for the game; on success uid, timestamp and sign come from the session.
 */
public interface LoginCallBack {
    /**
     * uid, timestamp and sign are meaningful only when login succeeded.
     */
    void callback(int code, String uid, String timestamp, String sign, String desc);
}

/*
 * Callback giving a result code, message, username, password and uid.
 */
package com.ld.sdk.account.listener;

public interface FastRegisterListener {
    void callback(int code, String msg, String username, String pwd, String uid);
}

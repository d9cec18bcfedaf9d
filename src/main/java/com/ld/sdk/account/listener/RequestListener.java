/*
 * Generic result callback with a code and a message; BindPhoneCallback treats 1000 as success.
 */
package com.ld.sdk.account.listener;

public interface RequestListener {
    void callback(int code, String msg);
}

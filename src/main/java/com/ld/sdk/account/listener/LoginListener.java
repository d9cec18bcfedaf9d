/*
 * Callback for a login attempt, with a code, a message and the Session.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.Session;

public interface LoginListener {
    void callback(int code, String msg, Session session);
}

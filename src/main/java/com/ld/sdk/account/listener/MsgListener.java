/*
 * Callback receiving the user's message list as AccountMsgInfo entries.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.List;

public interface MsgListener {
    void callback(List<AccountMsgInfo> msgList);
}

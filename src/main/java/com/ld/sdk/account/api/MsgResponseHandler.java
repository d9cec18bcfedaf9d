/*
 * Parses the message-list reply, caches the list on the manager and passes it to the listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AccountMsgResult;
import com.ld.sdk.account.listener.MsgListener;

/**
 * Message-list response: caches messages and calls MsgListener.
 */
class MsgResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final MsgListener listener;

    MsgResponseHandler(AccountManager manager, MsgListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        AccountMsgResult result = AccountMsgResult.parseMsgList(body, true);
        // The cache is replaced even when no listener is set, so the manager holds the latest list
        // either way.
        this.manager.msgInfos = result.msgList;
        if (this.listener != null) {
            this.listener.callback(result.msgList);
        }
    }
}

/*
 * Parses the game-task reply and hands its code, message and mission list straight to the
 * listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.GameTaskListResult;
import com.ld.sdk.account.listener.GameTaskListener;

/**
 * Game-task list response handler.
 */
class GameTaskResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final GameTaskListener listener;

    GameTaskResponseHandler(AccountManager manager, GameTaskListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        GameTaskListResult result = GameTaskListResult.parse(body);
        // With no listener, the parsed result is discarded.
        if (this.listener != null) {
            // No success check is made here; the listener gets the server code unchanged.
            this.listener.callBack(result.code, result.msg, result.missions);
        }
    }
}

/*
 * Maps the enter-game reply to listener codes: 0 when the server code is 1, 2 when the body cannot
 * be parsed, and 3 for any other server code, logging both failure cases.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.RoleInfoResult;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.utils.Logger;

/**
 * Enter-game response handler: reports the result info string to the listener.
 */
class EnterGameResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;

    EnterGameResponseHandler(AccountManager manager, RequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        RoleInfoResult result = RoleInfoResult.parse(body);
        // With a null listener the reply is parsed and then dropped, and nothing is logged.
        if (this.listener != null) {
            if (result == null) {
                Logger.d("ldsdk", "enterGame, 网络错误！！");
                this.listener.callback(2, "网络错误！！");
            } else if (result.code == 1) {
                // Server code 1 means success here and is turned into 0 for the listener.
                this.listener.callback(0, result.info);
            } else {
                Logger.d("ldsdk", "enterGame, " + result.info);
                this.listener.callback(3, result.info);
            }
        }
    }
}

/*
 * Parses the task reply under the "task" key and passes its status and message to the listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AdultCheckResult;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Task request response handler: reports status and message.
 */
class TaskResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;

    TaskResponseHandler(AccountManager manager, RequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        AdultCheckResult result = AdultCheckResult.parseWithKey(body, "task");
        if (this.listener != null) {
            // Unlike the handlers that map to 1000 or 1001, this one passes the status unchanged
            // as the callback code.
            this.listener.callback(result.status, result.msg);
        }
    }
}

/*
 * Reports the user-token reply read under the "usertoken" key: 1000 with the server message on
 * SUCCESS, otherwise 1001.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AdultCheckResult;
import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.listener.RequestListener;

/**
 * User-token response handler.
 */
class UserTokenResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;

    UserTokenResponseHandler(AccountManager manager, RequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        AdultCheckResult result = AdultCheckResult.parseWithKey(body, "usertoken");
        // No checkResult gate is used here, so every reply reaches the listener; a null parse
        // result gives a fixed network-error text.
        if ((result != null) && (result.status == BaseResult.SUCCESS)) {
            this.listener.callback(1000, result.msg);
        } else {
            this.listener.callback(1001, result == null ? "网络异常！" : result.msg);
        }
    }
}

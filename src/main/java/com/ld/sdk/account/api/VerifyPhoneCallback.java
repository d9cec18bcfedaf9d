/*
 * Parses a verification response and passes it to AccountManager.handleBindResult. The phone and
 * password come from the AccountInfo given at construction, so the result reaches the stored
 * listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.VerifyResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class VerifyPhoneCallback implements ResponseCallback {
    final AccountInfo info;
    final RequestListener listener;
    final AccountManager api;

    VerifyPhoneCallback(AccountManager api, AccountInfo info, RequestListener listener) {
        this.api = api;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        VerifyResult result = VerifyResult.parse(response);
        api.handleBindResult(result, info.phone, info.password, listener);
    }
}

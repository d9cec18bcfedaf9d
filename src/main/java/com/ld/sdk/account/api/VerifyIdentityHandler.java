/*
 * Handles the identity-check reply under the "verify" key. On SUCCESS it copies the card id and
 * real name from the request into the session, records the server's adult flag and reports that
 * flag as text with 1000; otherwise it reports 1001.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AdultCheckResult;
import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Identity verification response handler: updates adult status in session.
 */
class VerifyIdentityHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;
    final AccountInfo info;

    VerifyIdentityHandler(AccountManager manager, RequestListener listener, AccountInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onResponse(String body) {
        AdultCheckResult result = AdultCheckResult.parseWithKey(body, "verify");
        if (this.manager.checkResult(result, this.listener)) {
            if ((result != null) && (result.status == BaseResult.SUCCESS)) {
                // Without a session the update is skipped, but success is still reported.
                if (this.manager.session != null) {
                    this.manager.session.cardId = this.info.card;
                    this.manager.session.realName = this.info.realName;
                    this.manager.session.isAdult = result.adult;
                }
                // The message here is the adult flag as text, not the server message.
                this.listener.callback(1000, "" + result.adult);
            } else {
                this.listener.callback(1001, result == null ? "网络异常！" : result.msg);
            }
        }
    }
}

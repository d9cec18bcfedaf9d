/*
 * Handles the password-change reply read under the "modify" key. On SUCCESS it puts the new
 * password from the request's AccountInfo into the shared session and saves it to disk before
 * reporting 1000; otherwise it reports 1001.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AdultCheckResult;
import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Password-modified response handler: updates session password and saves to disk.
 */
class PasswordModifyHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;
    final AccountInfo info;

    PasswordModifyHandler(AccountManager manager, RequestListener listener, AccountInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onResponse(String body) {
        AdultCheckResult result = AdultCheckResult.parseWithKey(body, "modify");
        // checkResult gates all of this; if it returns false, nothing here changes the session or
        // calls back.
        if (this.manager.checkResult(result, this.listener)) {
            if ((result != null) && (result.status == BaseResult.SUCCESS)) {
                this.manager.session.password = this.info.password;
                AccountFileSystem.getInstance().syncSaveUserData(this.manager.context, this.manager.session);
                this.listener.callback(1000, result.msg);
            } else {
                // A null parse result reports a fixed network-error text instead of a server
                // message.
                this.listener.callback(1001, result == null ? "网络异常！" : result.msg);
            }
        }
    }
}

/*
 * On a successful nickname update, copies the new nickname from the request's AccountInfo into the
 * shared session, saves it, re-runs session auto-login and reports 1000; a non-success status
 * reports 1001 with the server message.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.api.result.UpdateNicknameResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Nickname-updated response handler: updates and saves the session, then refreshes it.
 */
class NicknameUpdateHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;
    final AccountInfo info;

    NicknameUpdateHandler(AccountManager manager, RequestListener listener, AccountInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onResponse(String body) {
        UpdateNicknameResult result = UpdateNicknameResult.parse(body);
        // When checkResult returns false, the session is left unchanged and no callback is made
        // here.
        if (this.manager.checkResult(result, this.listener)) {
            if (result.status == BaseResult.SUCCESS) {
                this.manager.session.nickName = this.info.nickName;
                AccountFileSystem.getInstance().syncSaveUserData(this.manager.context, this.manager.session);
                // Saving comes before auto-login, so the stored copy already carries the new
                // nickname.
                this.manager.autoLoginWithSession(this.manager.session, "", null);
                this.listener.callback(1000, result.msg);
            } else {
                this.listener.callback(1001, result.msg);
            }
        }
    }
}

/*
 * Handles an avatar-upload reply read under the "upload" key. When the manager's checkResult lets
 * it through and the status is SUCCESS, it puts the new URL into the shared session, saves the
 * session to disk, re-runs session auto-login and reports 1000; otherwise it reports 1001.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AdultCheckResult;
import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Avatar-upload response handler: updates session avatar URL and re-logs in.
 */
class AvatarUploadHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;
    final String avatarUrl;

    AvatarUploadHandler(AccountManager manager, RequestListener listener, String avatarUrl) {
        this.manager = manager;
        this.listener = listener;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(String body) {
        AdultCheckResult result = AdultCheckResult.parseWithKey(body, "upload");
        // checkResult decides whether this handler reports at all; when it returns false, no
        // callback is made here.
        if (this.manager.checkResult(result, this.listener)) {
            if ((result != null) && (result.status == BaseResult.SUCCESS)) {
                this.manager.session.avatarUrl = this.avatarUrl;
                AccountFileSystem.getInstance().syncSaveUserData(this.manager.context, this.manager.session);
                // Auto-login runs with an empty string and a null listener, so its outcome is not
                // reported to this listener.
                this.manager.autoLoginWithSession(this.manager.session, "", null);
                this.listener.callback(1000, result.msg);
            } else {
                this.listener.callback(1001, result == null ? "网络异常！" : result.msg);
            }
        }
    }
}

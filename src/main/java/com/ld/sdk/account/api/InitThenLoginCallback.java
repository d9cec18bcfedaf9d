/*
 * Listener for the init step of a password login. When init reports 1000, it checks the stored
 * user name and password and calls the login API, whose reply goes through LoginRetryHandler to
 * the manager's processLoginResult.
 */
package com.ld.sdk.account.api;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Executes after server initialization completes: proceeds to the login API call
 * or emits an error.
 */
class InitThenLoginCallback implements RequestListener {
    final AccountManager manager;
    final AccountInfo info;
    final LoginListener loginListener;
    final NoticeListener noticeListener;

    /**
     * The fields are package-visible so that LoginRetryHandler can read the manager, the account
     * info and both listeners from this object.
     */
    InitThenLoginCallback(AccountManager manager, AccountInfo info, LoginListener loginListener, NoticeListener noticeListener) {
        this.manager = manager;
        this.info = info;
        this.loginListener = loginListener;
        this.noticeListener = noticeListener;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 1000) {
            // An empty user name or password fails locally with 1004, and no request is sent.
            if (TextUtils.isEmpty(this.info.userName) || TextUtils.isEmpty(this.info.password)) {
                this.loginListener.callback(1004, "账号或密码不能为空", null);
            } else {
                ApiClient.getInstance(this.manager.context).login(this.info.userName, this.info.password,
                        this.info.loginInfo, new LoginRetryHandler(this));
            }
        } else {
            // Any init code other than 1000 becomes 2002, the not-initialised error.
            this.loginListener.callback(2002, "用户未初始化！", null);
        }
    }
}

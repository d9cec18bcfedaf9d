/*
 * Listener for the init step of a phone-code login. When init reports 1000, it validates phone and
 * code (except for loginWay 2), then calls loginByPhoneCode with a VerifyLoginRetryHandler for the
 * reply.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.account.listener.RequestListener;

/**
 * After init completes: validates phone and code unless loginWay is 2, then
 * delegates to loginByPhoneCode.
 */
class VerifyLoginCallback implements RequestListener {
    final AccountManager manager;
    final AccountInfo info;
    final LoginListener loginListener;
    final NoticeListener noticeListener;

    VerifyLoginCallback(AccountManager manager, AccountInfo info, LoginListener loginListener, NoticeListener noticeListener) {
        this.manager = manager;
        this.info = info;
        this.loginListener = loginListener;
        this.noticeListener = noticeListener;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 1000) {
            if (this.info.loginWay != 2) {
                // phoneAndCodeValidation returns an empty string when the input passes; any other
                // text goes to the listener as a 1004 error, and no request is made.
                String desc = VerifyDesc.phoneAndCodeValidation(this.info.phone, this.info.verifyCode);
                if (!desc.equals("")) {
                    this.loginListener.callback(1004, desc, null);
                    return;
                }
            }
            // The user name and password are sent as well; with loginWay 2 the request goes out
            // without the phone and code check.
            ApiClient.getInstance(this.manager.context).loginByPhoneCode(this.info.userName, this.info.password,
                    this.info.verifyCode, this.info.loginInfo, new VerifyLoginRetryHandler(this));
        } else {
            // Any other init code is reported as 2002.
            this.loginListener.callback(2002, "用户未初始化！", null);
        }
    }
}

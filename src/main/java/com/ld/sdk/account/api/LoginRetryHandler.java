/*
 * Carries the password-login reply back to the manager's processLoginResult, along with the
 * account info and both listeners, all read from the InitThenLoginCallback that created it.
 */
package com.ld.sdk.account.api;

/**
 * Second-stage login: delegates to AccountManager.processLoginResult.
 */
class LoginRetryHandler implements ResponseCallback {
    final InitThenLoginCallback parent;

    LoginRetryHandler(InitThenLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(String body) {
        this.parent.manager.processLoginResult(body, this.parent.info,
                this.parent.loginListener, this.parent.noticeListener);
    }
}

/*
 * Handles the reply to an SMS code request. The code type picks the key under which the reply is
 * parsed, and once checkResult passes, it reports 1000 on SUCCESS or 1001 otherwise.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.AdultCheckResult;
import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.listener.RequestListener;

/**
 * SMS verification-code response handler: picks the result key by code type.
 */
class VerifyCodeResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final VerifyCodeType codeType;
    final RequestListener listener;

    VerifyCodeResponseHandler(AccountManager manager, VerifyCodeType codeType, RequestListener listener) {
        this.manager = manager;
        this.codeType = codeType;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        // Types not named in the switch keep the default "register" key.
        String key = "register";
        switch (this.codeType) {
            case TYPE_FIND_PASSWORD_CODE: {
                key = "find";
                break;
            }
            // Binding and unbinding a phone share the "bind" key.
            case TYPE_BANG_PHONE_CODE:
            case TYPE_UNBIND_PHONE_CODE: {
                key = "bind";
                break;
            }
            case TYPE_USER_GET_VERIFY_SMS_PHONE: {
                key = "verify";
                break;
            }
            case TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS: {
                key = "phonelogin";
                break;
            }
        }

        // For example, TYPE_FIND_PASSWORD_CODE reads the result under "find".
        AdultCheckResult result = AdultCheckResult.parseWithKey(body, key);
        if (this.manager.checkResult(result, this.listener)) {
            if ((result != null) && (result.status == BaseResult.SUCCESS)) {
                this.listener.callback(1000, result.msg);
            } else {
                // A null parse result reports a fixed network-error text.
                this.listener.callback(1001, result == null ? "网络异常！" : result.msg);
            }
        }
    }
}

package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;

/**
 * Whatever the dialog reports, the caller gets the original register code and message.
 */
class VerifyIdCardCallback implements VerifyIdCardListener {

    final RegisterResultListener registerListener;
    final int code;
    final String msg;

    VerifyIdCardCallback(RegisterResultListener registerListener, int code, String msg) {
        this.registerListener = registerListener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void callback(boolean success, String errMsg, boolean isNewUser) {
        // msg is the stored register message; the dialog's own message is ignored.
        registerListener.listener.callback(code, msg);
    }
}
